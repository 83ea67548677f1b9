package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for retry button.
 *
 */
class RetryClickListener2 implements View.OnClickListener {

    final BindDoneFragment owner;

    RetryClickListener2(BindDoneFragment owner) {
        this.owner = owner;
    }

    /**
     * On the done screen the bind button acts as a retry.
     */
    @Override
    public void onClick(View v) {
        owner.retryBind();
    }
}
