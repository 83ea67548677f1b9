/*
 * Click listener that toggles the RGBW light activity's power through its togglePower() method.
 */
package com.welreto.smarthome.device;

import android.view.View;

class LightRgbwPowerClickListener implements View.OnClickListener {
  final P2LightRgbwDeviceActivity_ activity;

  LightRgbwPowerClickListener(P2LightRgbwDeviceActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.togglePower();
  }
}
