/*
 * Writes each new value of an hour NumberPicker straight into the Calendar's 24-hour HOUR_OF_DAY
 * field; the owner is kept but not used.
 */
package com.welreto.smarthome.device;

import android.widget.NumberPicker;

import java.util.Calendar;

class HourPickerListener implements NumberPicker.OnValueChangeListener {
    final LockNewCodeActivity owner;
    final Calendar calendar;

    HourPickerListener(LockNewCodeActivity owner, Calendar calendar) {

        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        calendar.set(Calendar.HOUR_OF_DAY, newVal);
    }
}
