/*
 * Item click listener that opens the home activity's device details for the tapped item.
 */
package com.welreto.smarthome;

import android.view.View;
import android.widget.AdapterView;

import com.welreto.server.api.mobile.device.shared.DeviceVO;

class OpenDeviceDetailsClickListener implements AdapterView.OnItemClickListener {
  final HomeActivity_ activity;
  
  OpenDeviceDetailsClickListener(HomeActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The item is cast to DeviceVO, so the adapter must hold DeviceVO objects.
    this.activity.openDeviceDetails((DeviceVO)parent.getAdapter().getItem(position));
  }
}
