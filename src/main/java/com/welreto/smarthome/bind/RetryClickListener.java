/*
 * Click listener that forwards every click to retryCheck on the held BindCheckResultFragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    RetryClickListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.retryCheck();
    }
}
