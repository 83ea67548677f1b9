/*
 * Click handler for the save button that starts the fragment's background save of the chosen or
 * empty target.
 */
package com.welreto.smarthome.device.cloning;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final DeviceCloningPageFragment fragment;

    SaveClickListener(DeviceCloningPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveSelection();
    }
}
