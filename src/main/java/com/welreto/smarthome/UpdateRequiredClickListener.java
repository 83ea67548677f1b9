/*
 * Click handler that calls the activity's onUpdate() whenever its view is clicked; the clicked
 * view is not used.
 */
package com.welreto.smarthome;

import android.view.View;

class UpdateRequiredClickListener implements View.OnClickListener {
    final UpdateRequiredActivity_ activity;

    UpdateRequiredClickListener(UpdateRequiredActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onUpdate();
    }

}
