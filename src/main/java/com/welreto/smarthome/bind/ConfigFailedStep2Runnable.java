/*
 * Runnable that writes the second-step failure message into the setup fragment's detail text.
 */
package com.welreto.smarthome.bind;

class ConfigFailedStep2Runnable implements Runnable {
    final DeviceSetupFragment fragment;
    ConfigFailedStep2Runnable(DeviceSetupFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void run() {
      this.fragment.detailText.setText("Configuration failed at 2. step.");
    }
  }
