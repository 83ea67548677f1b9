package com.welreto.smarthome;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginButtonClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through LoginActivity_'s override, which hands the login to LoginActivityTask.
        this.activity.performLogin();
    }
}
