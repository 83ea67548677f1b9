package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for done button.
 *
 */
class DoneClickListener2 implements View.OnClickListener {

    final SmartLinkSendingFragment owner;

    DoneClickListener2(SmartLinkSendingFragment owner) {
        this.owner = owner;
    }

    /**
     * The done button moves on through the owner's openBindFragment.
     */
    @Override
    public void onClick(View v) {
        owner.openBindFragment();
    }
}
