/*
 * Click listener that asks the held BindCheckResultFragment to finish its activity on every click.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class CheckResultCloseClickListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    CheckResultCloseClickListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishActivity();
    }
}
