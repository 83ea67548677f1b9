/*
 * Handles a tap on a device row by taking that position's item from the list adapter, casting it
 * to UserDeviceDTO and passing it to openDevice, which picks the screen by device model.
 */
package com.welreto.smarthome.devices;

import android.view.View;
import android.widget.AdapterView;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

/**
 * Triggered on device click.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final DevicesFragment fragment;

    DeviceItemClickListener(DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openDevice((UserDeviceDTO) parent.getAdapter().getItem(position));
    }

}
