/*
 * Registration request filled at construction from the activity's email and password fields,
 * untrimmed. Later edits to those fields do not change it.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.RegisterRequestVO;

class NewAccountRegisterRequest extends RegisterRequestVO {
    final NewAccountActivity activity;

    NewAccountRegisterRequest(NewAccountActivity activity) {
        this.activity = activity;
        setEmail(activity.emailField.getText().toString());
        setPassword(activity.passwordField.getText().toString());
    }

}
