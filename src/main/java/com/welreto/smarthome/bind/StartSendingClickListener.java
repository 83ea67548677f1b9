/*
 * Click listener that moves setup on to the sending step by calling showSendingStep on its
 * fragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class StartSendingClickListener implements View.OnClickListener {
  final WifiInstructionFragment fragment;

  StartSendingClickListener(WifiInstructionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.showSendingStep();
  }
}
