/*
 * Click handler that shows the progress overlay and retries the bind through its BindDoneFragment
 * owner.
 */
package com.welreto.smarthome.bind;

import android.view.View;

/**
 * Listener for retry button.
 *
 */
class RetryBindClickListener implements View.OnClickListener {

    final BindDoneFragment owner;

    RetryBindClickListener(BindDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retryBind();
    }
}
