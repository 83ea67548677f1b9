/*
 * Click listener that submits the Wi-Fi details form by calling submit on its fragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class NextClickListener implements View.OnClickListener {
  final NetworkDetailsFragment fragment;

  NextClickListener(NetworkDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.submit();
  }
}
