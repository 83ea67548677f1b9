package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks to sendPasswordReset(), which runs the request in the background. The clicked
 * view is not used.
 */
class ForgottenPasswordClickListener implements View.OnClickListener {
    final ForgottenPasswordActivity_ activity;

    ForgottenPasswordClickListener(ForgottenPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendPasswordReset();
    }

}
