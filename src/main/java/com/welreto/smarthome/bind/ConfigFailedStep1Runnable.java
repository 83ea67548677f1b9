/*
 * Runnable that writes the first-step failure message into the setup fragment's detail text.
 */
package com.welreto.smarthome.bind;

class ConfigFailedStep1Runnable implements Runnable {
    final DeviceSetupFragment fragment;
    ConfigFailedStep1Runnable(DeviceSetupFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void run() {
      this.fragment.detailText.setText("Configuration failed at 1. step.");
    }
  }
