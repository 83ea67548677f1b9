/*
 * Click listener that makes the held SmartLinkInstructionFragment open the sending step on every
 * click.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class SmartLinkStartSendingClickListener implements View.OnClickListener {
    final SmartLinkInstructionFragment fragment;

    SmartLinkStartSendingClickListener(SmartLinkInstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openSendingFragment();
    }
}
