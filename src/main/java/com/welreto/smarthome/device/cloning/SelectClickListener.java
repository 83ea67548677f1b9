/*
 * Click handler for the select button that switches the page fragment from its summary to the
 * target picker list.
 */
package com.welreto.smarthome.device.cloning;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final DeviceCloningPageFragment fragment;

    SelectClickListener(DeviceCloningPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTargetList();
    }
}
