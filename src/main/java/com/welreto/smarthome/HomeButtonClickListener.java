package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that calls showDevices, the default screen, on the home activity.
 */
class HomeButtonClickListener implements View.OnClickListener {
  final HomeActivity_ activity;
  
  HomeButtonClickListener(HomeActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.showDevices();
  }
}
