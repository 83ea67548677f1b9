/*
 * Click handler that closes the P2LightTempDeviceActivity_ screen it was built with by calling its
 * closeScreen on every tap.
 */
package com.welreto.smarthome.device;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final P2LightTempDeviceActivity_ activity;

    BackClickListener(P2LightTempDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
