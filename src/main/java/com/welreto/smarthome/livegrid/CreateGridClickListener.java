/*
 * Click listener that starts grid creation on the fragment it holds; the binder attaches it to the
 * no-grids message.
 */
package com.welreto.smarthome.livegrid;

import android.view.View;

class CreateGridClickListener implements View.OnClickListener {

    final LiveGridFragmentBinder fragment;


    CreateGridClickListener(LiveGridFragmentBinder fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.startCreateGrid();
    }

}
