/*
 * Click handler for the done button that moves its SmartLinkSendingFragment owner on to the
 * BindDoneFragment screen.
 */
package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for done button.
 *
 */
class SmartLinkDoneClickListener implements View.OnClickListener {

    final SmartLinkSendingFragment owner;

    SmartLinkDoneClickListener(SmartLinkSendingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openBindFragment();
    }
}
