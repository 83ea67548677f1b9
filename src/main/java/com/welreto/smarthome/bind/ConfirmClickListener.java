/*
 * Click listener that forwards every click to navigateNext on the held BindCheckResultFragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    ConfirmClickListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateNext();
    }
}
