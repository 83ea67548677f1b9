/*
 * Click listener that forwards each tap to toggleMenu on the home activity it holds.
 */
package com.welreto.smarthome;

import android.view.View;

class HomeToggleMenuClickListener implements View.OnClickListener {
  final HomeActivity_ activity;
  
  HomeToggleMenuClickListener(HomeActivity_ activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.toggleMenu();
  }
}
