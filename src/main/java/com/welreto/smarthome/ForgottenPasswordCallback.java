/*
 * Returns the password-reset result to the activity. Success calls onResetCompleted(). An error
 * passes the exception's detail string as the reason code to showMessage(). rollback() hides the
 * loading overlay. Each step goes through overridable activity methods.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.PasswordResetResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class ForgottenPasswordCallback extends AuthenticationRestServiceWrapper.PasswordResetCallback {
    final ForgottenPasswordActivity activity;

    ForgottenPasswordCallback(ForgottenPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PasswordResetResponseVO response) {
        activity.onResetCompleted();
    }

    @Override
    public void onError(CommonException e) {
        activity.showMessage(e.getDetail());
    }

    @Override
    public void rollback() {
        activity.loadingDialog.hide();
    }

}
