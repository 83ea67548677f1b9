/*
 * Click listener that forwards any click, whatever the view, to the login screen's openNewAccount.
 */
package com.welreto.smarthome;

import android.view.View;

class NewAccountButtonListener
    implements android.view.View.OnClickListener
{

    final LoginActivity_ activity;

    NewAccountButtonListener(LoginActivity_ loginactivity_)
    {
        activity = loginactivity_;
    }

    public void onClick(View view)
    {
        activity.openNewAccount();
    }
}
