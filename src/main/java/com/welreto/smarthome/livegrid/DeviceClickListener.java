/*
 * Maps a tapped row of the camera chooser to its device. In select-only mode, the device id and
 * grid position go back to the caller as result 340. Otherwise the chooser saves the device into
 * its grid slot itself.
 */
package com.welreto.smarthome.livegrid;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ItemTouchAttacher;

import java.util.List;

/**
 * Item click listener for the device grid
 */
class DeviceClickListener implements ItemTouchAttacher.OnItemClickListener {

    final LiveGridChooseCameraActivity activity;
    /**
     * The same filtered list the adapter shows, so click position i indexes the tapped device.
     */
    final List devices;

    DeviceClickListener(LiveGridChooseCameraActivity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onItemClick(RecyclerView recyclerview, int i, View view) {
        UserDeviceDTO item = (UserDeviceDTO) devices.get(i);

        // Shown in both branches, before the mode is checked.
        activity.progress.show();

        // GridSlotClickListener puts this extra as true. When the extra is absent it defaults to
        // false and the save path runs.
        if (activity.getIntent().getBooleanExtra("onlySelect", false)) {
            activity.setResult(340,
                    new Intent()
                            .putExtra("liveGridPosition", activity.gridPosition)
                            .putExtra("deviceId", item.getDevice().getId()));
            activity.finish();
        } else {
            activity.saveDevice(item.getDevice().getId());
        }

    }
}
