/*
 * Password-reset request whose email is copied, untrimmed, from the activity's email field when
 * the request is constructed.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.PasswordResetRequestVO;

class PasswordResetRequest extends PasswordResetRequestVO {
    final ForgottenPasswordActivity activity;

    PasswordResetRequest(ForgottenPasswordActivity activity) {
        this.activity = activity;
        setEmail(activity.emailField.getText().toString());
    }

}
