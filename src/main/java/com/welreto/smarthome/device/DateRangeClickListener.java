package com.welreto.smarthome.device;

import android.view.View;

import java.util.Date;

/**
 * Click listener of one quick-code option: requests a one-off code for the option's interval.
 */
class DateRangeClickListener implements View.OnClickListener {

    final LockNewCodeActivity activity;
    final Date start;
    final Date end;

    DateRangeClickListener(LockNewCodeActivity activity, Date start, Date end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(View view) {
        // A quick code is never repeating, so the type spinner is moved back to the first entry.
        activity.startTime = start;
        activity.endTime = end;
        activity.repeating = false;
        activity.repeatSpinner.setSelection(0);
        activity.submitCode();
    }
}
