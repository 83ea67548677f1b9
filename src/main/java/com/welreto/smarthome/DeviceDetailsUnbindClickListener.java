/*
 * Click listener that answers an unbind tap with confirmUnbind, so a confirmation dialog comes
 * before any unbinding.
 */
package com.welreto.smarthome;

import android.view.View;

class DeviceDetailsUnbindClickListener implements View.OnClickListener {
    final DeviceDetailsActivity_ activity;
    DeviceDetailsUnbindClickListener(DeviceDetailsActivity_ activity) {
      this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
      this.activity.confirmUnbind();
    }
  }
