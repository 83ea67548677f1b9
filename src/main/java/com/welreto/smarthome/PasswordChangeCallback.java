/*
 * Receives the result of a password change on the profile screen. Success posts a runnable to the
 * UI thread; an error first hides the loading indicator through rollback, then posts an error
 * runnable that carries the exception.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.ChangePasswordResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class PasswordChangeCallback extends AuthenticationRestServiceWrapper.ChangePasswordCallback {
    final ProfileActivity activity;

    PasswordChangeCallback(ProfileActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public void onSuccess(ChangePasswordResponseVO response) {
        this.activity.runOnUiThread(new PasswordChangeSuccessRunnable(this));
    }

    @Override
    public void onError(CommonException exception) {
        // Called directly on the callback's thread, before the error runnable is queued; the
        // success path does not call rollback.
        rollback();
        this.activity.runOnUiThread(new PasswordChangeErrorRunnable(this, exception));
    }

    @Override
    public void rollback() {
        this.activity.loadingIndicator.hide();
    }
}
