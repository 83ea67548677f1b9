/*
 * Click listener that calls showNavigation on the home activity it was built with.
 */
package com.welreto.smarthome;

import android.view.View;

class HomeNavClickListener implements View.OnClickListener {
  final HomeActivity_ activity;
  
  HomeNavClickListener(HomeActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.showNavigation();
  }
}
