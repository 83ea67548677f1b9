/*
 * Click listener that closes the whole setup activity through the sending fragment's
 * finishActivity.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
  final SendingConfigFragment fragment;

  DoneClickListener(SendingConfigFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.finishActivity();
  }
}
