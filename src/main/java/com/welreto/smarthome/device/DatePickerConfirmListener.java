/*
 * Dialog confirm handler that copies the date chosen in a DatePicker into a Calendar. It stores
 * the result as the start or end time of the owning LockNewCodeActivity, then asks the activity to
 * redraw.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final LockNewCodeActivity owner;
    final Calendar calendar;
    final DatePicker datePicker;
    final boolean isStartDate;

    DatePickerConfirmListener(LockNewCodeActivity owner, Calendar calendar, DatePicker datePicker, boolean isStartDate) {

        this.owner = owner;
        this.calendar = calendar;
        this.datePicker = datePicker;
        this.isStartDate = isStartDate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only year, month and day are set, so the hour and minute already in the calendar carry
        // into the stored time. DatePicker months are zero-based, which is what Calendar.MONTH
        // expects.
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        if (isStartDate) {
            owner.startTime = calendar.getTime();
        } else {
            owner.endTime = calendar.getTime();
        }

        owner.updateDisplay();
    }
}
