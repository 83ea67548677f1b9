/*
 * Shows a single hour label: a subclass fills hourText after inflation, and setTime writes the
 * time into it.
 */
package com.welreto.smarthome.device.playback;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HourView extends RelativeLayout {
    TextView hourText;

    /**
     * 24-hour pattern in the default time zone, e.g. 14:05; each view keeps its own instance.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public HourView(Context context) {
        super(context);
    }

    public void setTime(Date date) {
        hourText.setText(timeFormat.format(date));
    }
}
