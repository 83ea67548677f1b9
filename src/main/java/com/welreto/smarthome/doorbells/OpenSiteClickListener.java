/*
 * Opens the store website through the fragment's openWebsite when the overlay's details button is
 * clicked.
 */
package com.welreto.smarthome.doorbells;

import android.view.View;

class OpenSiteClickListener implements View.OnClickListener {

    final DoorbellsFragment fragment;

    OpenSiteClickListener(DoorbellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openWebsite();
    }
}
