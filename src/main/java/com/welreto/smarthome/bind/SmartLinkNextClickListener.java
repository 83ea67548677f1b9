/*
 * Click listener that submits the Wi-Fi form of the held SmartLinkWifiDetailsFragment on every
 * click.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class SmartLinkNextClickListener implements View.OnClickListener {
    final SmartLinkWifiDetailsFragment fragment;

    SmartLinkNextClickListener(SmartLinkWifiDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitWifi();
    }
}
