package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that opens the forgotten-password screen of LoginActivity_.
 */
class LoginClickListener
    implements android.view.View.OnClickListener
{

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ loginactivity_)
    {
        activity = loginactivity_;
    }

    public void onClick(View view)
    {
        activity.openForgottenPassword();
    }
}
