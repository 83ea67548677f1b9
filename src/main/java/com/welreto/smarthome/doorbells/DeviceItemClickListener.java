/*
 * Opens the doorbell a user taps in the list by handing the tapped adapter item to the fragment's
 * openDevice.
 */
package com.welreto.smarthome.doorbells;

import android.view.View;
import android.widget.AdapterView;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final DoorbellsFragment fragment;

    DeviceItemClickListener(DoorbellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the list's adapter is a DoorbellAdapter, whose getItem returns
        // UserDeviceDTO.
        fragment.openDevice((UserDeviceDTO) parent.getAdapter().getItem(position));
    }
}
