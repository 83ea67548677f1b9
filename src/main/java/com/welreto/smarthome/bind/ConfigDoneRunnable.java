/*
 * Runnable that sets the setup fragment's detail text to the done message and makes its skip
 * button visible.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class ConfigDoneRunnable implements Runnable {
    final DeviceSetupFragment fragment;
    ConfigDoneRunnable(DeviceSetupFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void run() {
      this.fragment.detailText.setText("Configuration is done.");
      this.fragment.skipButton.setVisibility(View.VISIBLE);
    }
  }
