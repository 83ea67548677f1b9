/*
 * Click handler for the registration button. It runs validateForm(), which sends only when all
 * checks pass, and ignores the clicked view.
 */
package com.welreto.smarthome;

import android.view.View;

class NewAccountClickListener implements View.OnClickListener {
    final NewAccountActivity_ activity;

    NewAccountClickListener(NewAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.validateForm();
    }

}
