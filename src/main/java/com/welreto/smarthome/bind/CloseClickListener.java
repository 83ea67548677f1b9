/*
 * Click handler that finishes the host activity of its BindDoneFragment owner through finishHost.
 */
package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for close button.
 *
 */
class CloseClickListener implements View.OnClickListener {

    final BindDoneFragment owner;

    CloseClickListener(BindDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishHost();
    }
}
