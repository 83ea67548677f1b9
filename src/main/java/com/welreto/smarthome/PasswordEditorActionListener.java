/*
 * Answers every editor action, whatever its actionId or event, by calling onLoginClicked and
 * returning true so the action counts as handled.
 */
package com.welreto.smarthome;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity_ activity;

    PasswordEditorActionListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.onLoginClicked();
        return true;
    }
}
