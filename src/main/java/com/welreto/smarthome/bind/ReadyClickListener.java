/*
 * Click listener that forwards every click to goNext on the held BindCheckResultFragment.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class ReadyClickListener implements View.OnClickListener {
    final BindCheckResultFragment fragment;

    ReadyClickListener(BindCheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goNext();
    }
}
