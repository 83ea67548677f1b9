/*
 * Click listener that forwards a save tap to onSaveClick, which shows progress and then saves the
 * device.
 */
package com.welreto.smarthome;

import android.view.View;

class DeviceDetailsSaveClickListener implements View.OnClickListener {
    final DeviceDetailsActivity_ activity;
    DeviceDetailsSaveClickListener(DeviceDetailsActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
      this.activity.onSaveClick();
    }
  }
