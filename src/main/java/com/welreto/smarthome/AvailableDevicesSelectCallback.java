/*
 * Click handler for the add-device list that takes the device at the tapped position from
 * owner.selectedDevices, shows the owner's progress overlay and asks the owner to add that device
 * to the dashboard.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.ItemTouchAttacher;

class AvailableDevicesSelectCallback implements ItemTouchAttacher.OnItemClickListener {

    final DashboardAddDeviceActivityBase owner;

    AvailableDevicesSelectCallback(DashboardAddDeviceActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // add selected device to dashboard
        DeviceVO selectedDevice = owner.selectedDevices.get(position);
        // In DashboardAddDeviceActivity_ the add call only queues background work and returns, so
        // the overlay stays up after this method ends.
        owner.progressHelper.show();
        owner.addDeviceToDashboard(selectedDevice);
    }

}
