/*
 * Opens the device binding screen for a result when the routines screen's floating add button is
 * tapped.
 */
package com.welreto.smarthome.routines;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final RoutinesFragmentImpl fragment;

    AddButtonClickListener(RoutinesFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAddDevice();
    }
}
