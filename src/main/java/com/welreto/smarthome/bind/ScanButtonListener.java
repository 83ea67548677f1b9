/*
 * Click listener that forwards every click to startScan on the held BindCheckResultFragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    ScanButtonListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startScan();
    }
}
