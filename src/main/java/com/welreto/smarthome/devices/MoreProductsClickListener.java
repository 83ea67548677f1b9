/*
 * Opens the website from the more-products button; openWebsite picks one of two pages by whether
 * the default language is Hungarian.
 */
package com.welreto.smarthome.devices;

import android.view.View;

class MoreProductsClickListener implements View.OnClickListener {

    final DevicesFragment fragment;

    MoreProductsClickListener(DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openWebsite();
    }
}
