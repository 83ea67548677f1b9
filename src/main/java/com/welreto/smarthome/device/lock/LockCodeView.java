/*
 * Shows one lock code in a list row. A daily repeating code gets a date range in timeText and a
 * daily time window in repeatTimeText. A one-off code gets a single date-and-time range, and
 * repeatTimeText is hidden. The three text fields are filled by the subclass after inflation.
 */
package com.welreto.smarthome.device.lock;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.smarthome.R;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LockCodeView extends RelativeLayout {
    TextView typeText;

    TextView timeText;

    TextView repeatTimeText;


    public LockCodeView(Context context) {
        super(context);
    }

    /**
     * Expects the text fields to be set already and the DTO's from and to times to be non-null.
     * The long millisecond values go to java.text.DateFormat.format(Object), which accepts a
     * Number as epoch millis. Dates and times follow the user's locale settings, e.g. a date
     * format for the range and a time format for the daily window.
     */
    public void bind(DeviceLockCodeDTO lockCodeDTO) {
        TimeZone tz = new GregorianCalendar().getTimeZone();
        int offset = tz.getRawOffset();
        offset = 0;

        if (lockCodeDTO.getRepeating()) {
            typeText.setText(R.string.lock_code_type_daily_repeating);
            timeText.setText(android.text.format.DateFormat.getDateFormat(getContext()).format(lockCodeDTO.getFromTime().getTime() - offset) +
                " - " + android.text.format.DateFormat.getDateFormat(getContext()).format(lockCodeDTO.getToTime().getTime() - offset));
            repeatTimeText.setText(android.text.format.DateFormat.getTimeFormat(getContext()).format(lockCodeDTO.getFromTime().getTime() - offset) +
                    " - " + android.text.format.DateFormat.getTimeFormat(getContext()).format(lockCodeDTO.getToTime().getTime() - offset));
            // Repeating codes set the third line back to visible, since the non-repeating branch
            // hides it.
            repeatTimeText.setVisibility(View.VISIBLE);

        } else {
            typeText.setText(R.string.lock_code_type_non_repeating);
            timeText.setText(android.text.format.DateFormat.getDateFormat(getContext()).format(lockCodeDTO.getFromTime().getTime() - offset) + " " +
                android.text.format.DateFormat.getTimeFormat(getContext()).format(lockCodeDTO.getFromTime().getTime() - offset) + " - " +
                android.text.format.DateFormat.getDateFormat(getContext()).format(lockCodeDTO.getToTime().getTime() - offset) + " " +
                android.text.format.DateFormat.getTimeFormat(getContext()).format(lockCodeDTO.getToTime().getTime() - offset));
            // GONE rather than INVISIBLE, so the hidden line takes no space in the row.
            repeatTimeText.setVisibility(View.GONE);
        }
    }
}
