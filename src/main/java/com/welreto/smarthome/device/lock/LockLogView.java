/*
 * Shows one lock open log entry. A source of BT_UNLOCK is replaced by a localized string, and any
 * other source is shown as sent. The entry time is shown as a locale-formatted date and time.
 */
package com.welreto.smarthome.device.lock;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.smarthome.R;

public class LockLogView extends RelativeLayout {
    TextView typeText;

    TextView timeText;


    public LockLogView(Context context) {
        super(context);
    }

    public void bind(DeviceLockOpenLogEntryDTO logEntryDTO) {
        // getSource must be non-null, since equals is called on it.
        if (logEntryDTO.getSource().equals("BT_UNLOCK")) {
            typeText.setText(R.string.lock_log_type_bt_unlock);
        } else {
            typeText.setText(logEntryDTO.getSource());
        }
        timeText.setText(android.text.format.DateFormat.getDateFormat(getContext()).format(logEntryDTO.getTime().getTime()) + " " +
                android.text.format.DateFormat.getTimeFormat(getContext()).format(logEntryDTO.getTime().getTime()));
    }
}
