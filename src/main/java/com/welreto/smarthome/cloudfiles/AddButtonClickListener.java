/*
 * Forwards a click on the floating add button to the fragment, which opens the device-binding
 * screen and expects a result back.
 */
package com.welreto.smarthome.cloudfiles;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {

    final CloudFilesFragment fragment;

    AddButtonClickListener(CloudFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openAddDevice();
    }
}
