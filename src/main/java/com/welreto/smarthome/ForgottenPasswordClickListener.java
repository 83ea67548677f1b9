package com.welreto.smarthome;

import android.view.View;

/**
 * Forwards clicks to requestPasswordReset(). The clicked view is not used.
 */
class ForgottenPasswordClickListener implements View.OnClickListener {
    final ForgottenPasswordActivity_ activity;

    ForgottenPasswordClickListener(ForgottenPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPasswordReset();
    }

}
