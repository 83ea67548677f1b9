/*
 * Row view for one cloning target in the picker list, filled by TargetsAdapter through bind.
 */
package com.welreto.smarthome.device.cloning;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.CloningTargetVO;

public class CloningTargetItemView extends RelativeLayout {
    TextView nameText;
    TextView portText;
    ImageView iconImage;

    public CloningTargetItemView(Context context) {
        super(context);
    }

    /**
     * Only nameText is written: device and port name joined by a space, e.g. "Lamp Out 2", or the
     * device name alone when the port name is null.
     */
    public void bind(CloningTargetVO item) {
        if (item.getMasterDevicePortName() != null) {
            nameText.setText(item.getMasterDeviceName() + " " + item.getMasterDevicePortName());
        } else {
            nameText.setText(item.getMasterDeviceName());
        }
    }
}
