/*
 * Click listener that submits the Wi-Fi form of the held WifiDetailsFragment on every click.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class WifiNextClickListener implements View.OnClickListener {
    final WifiDetailsFragment fragment;

    WifiNextClickListener(WifiDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitWifi();
    }
}
