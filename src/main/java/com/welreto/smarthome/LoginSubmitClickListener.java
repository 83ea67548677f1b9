package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that opens the new-account screen of LoginActivity_.
 */
class LoginSubmitClickListener
    implements android.view.View.OnClickListener
{

    final LoginActivity_ activity;

    LoginSubmitClickListener(LoginActivity_ loginactivity_)
    {
        activity = loginactivity_;
    }

    public void onClick(View view)
    {
        activity.openNewAccount();
    }
}
