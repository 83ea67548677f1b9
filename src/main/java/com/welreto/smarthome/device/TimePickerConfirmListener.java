/*
 * Dialog confirm handler that stores the Calendar's current date and time as the start or end time
 * of a LockNewCodeActivity, then asks the activity to redraw. The picker's value is only logged.
 * The hour and minute are whatever the calendar holds at confirm time.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.NumberPicker;

import java.util.Calendar;

class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    final LockNewCodeActivity owner;
    final NumberPicker picker;
    final boolean isStart;
    final Calendar calendar;

    TimePickerConfirmListener(LockNewCodeActivity owner, NumberPicker picker, boolean isStart, Calendar calendar) {

        this.owner = owner;
        this.picker = picker;
        this.isStart = isStart;
        this.calendar = calendar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("WelreTo", "onClick: " + picker.getValue());

        if (isStart) {
            this.owner.startTime = calendar.getTime();
        } else {
            this.owner.endTime = calendar.getTime();
        }

        this.owner.updateDisplay();
    }
}
