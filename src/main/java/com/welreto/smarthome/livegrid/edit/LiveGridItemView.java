/*
 * One cell in the live grid editor. bind shows either an add button for an empty slot or the
 * device's name with an online or offline icon. Its view fields are assigned by
 * LiveGridItemViewImpl after inflation, so bind works only once that has run.
 */
package com.welreto.smarthome.livegrid.edit;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;

public class LiveGridItemView extends RelativeLayout {

    TextView nameText;

    View cameraDetails;

    View videoContainer;

    View addButton;

    View onlineIcon;

    View offlineIcon;

    View removeButton;

    ClientSettings session;

    DeviceRestServiceWrapper deviceService;

    public LiveGridItemView(Context context) {
        super(context);

    }

    public void bind(UserDeviceDTO dto){
        // A null device means an empty slot. The details are made INVISIBLE rather than GONE, so
        // they still take their space in the layout.
        if (dto == null){
            addButton.setVisibility(VISIBLE);
            removeButton.setVisibility(GONE);
            cameraDetails.setVisibility(INVISIBLE);
        } else {
            cameraDetails.setVisibility(VISIBLE);
            addButton.setVisibility(GONE);
            removeButton.setVisibility(VISIBLE);
            nameText.setText(dto.getDevice().getName());
            // Any status other than ONLINE shows the offline icon.
            if (dto.getDevice().getStatus() == NetworkConnectionStatus.ONLINE){
                onlineIcon.setVisibility(VISIBLE);
                offlineIcon.setVisibility(GONE);
            } else {
                onlineIcon.setVisibility(GONE);
                offlineIcon.setVisibility(VISIBLE);
            }
        }

    }

}
