/*
 * Click listener that calls retryBind on the held BindCheckResultFragment for every click.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class StartBindClickListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    StartBindClickListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.retryBind();
    }
}
