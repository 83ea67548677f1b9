/*
 * Click listener that forwards any click, whatever the view, to the login screen's
 * openForgottenPassword.
 */
package com.welreto.smarthome;

import android.view.View;

class ForgottenPasswordButtonListener
    implements android.view.View.OnClickListener
{

    final LoginActivity_ activity;

    ForgottenPasswordButtonListener(LoginActivity_ loginactivity_)
    {
        activity = loginactivity_;
    }

    public void onClick(View view)
    {
        activity.openForgottenPassword();
    }
}
