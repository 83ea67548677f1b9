/*
 * Click handler for the remove button that drops the page fragment's chosen target locally;
 * nothing reaches the server until Save.
 */
package com.welreto.smarthome.device.cloning;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final DeviceCloningPageFragment fragment;

    ClearClickListener(DeviceCloningPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearSelection();
    }
}
