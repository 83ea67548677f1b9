package com.welreto.smarthome.device;

import android.view.View;

/**
 * Click listener that passes every click to the temperature light's togglePower.
 */
class LightTempPowerClickListener implements View.OnClickListener {
  final P2LightTempDeviceActivity_ activity;

  LightTempPowerClickListener(P2LightTempDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.togglePower();
  }
}
