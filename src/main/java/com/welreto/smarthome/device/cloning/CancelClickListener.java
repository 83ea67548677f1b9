/*
 * Click handler for the cancel button that sends its page fragment back from the target list to
 * the summary view.
 */
package com.welreto.smarthome.device.cloning;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeviceCloningPageFragment fragment;

    CancelClickListener(DeviceCloningPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCurrentSelection();
    }
}
