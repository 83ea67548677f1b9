/*
 * Copies a minute NumberPicker's changes into the Calendar's MINUTE field and leaves the other
 * fields alone.
 */
package com.welreto.smarthome.device;

import android.widget.NumberPicker;

import java.util.Calendar;

class MinutePickerListener implements NumberPicker.OnValueChangeListener {
    final LockNewCodeActivity owner;
    final Calendar calendar;

    MinutePickerListener(LockNewCodeActivity owner, Calendar calendar) {

        this.owner = owner;
        this.calendar = calendar;
    }

    /**
     * A value of 2 becomes minute 30. A value of 4 would give 60, which the default lenient
     * Calendar rolls into the next hour.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // picker steps are quarters of an hour
        calendar.set(Calendar.MINUTE, newVal * 15);
    }
}
