/*
 * Returns the registration result to the activity. Success calls onAccountCreated(). An error
 * passes the whole exception to showError(), which picks the message from its detail. rollback()
 * hides the loading overlay.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.RegisterResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class NewAccountRegisterCallback extends AuthenticationRestServiceWrapper.RegisterCallback {
    final NewAccountActivity activity;

    NewAccountRegisterCallback(NewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterResponseVO response) {
        activity.onAccountCreated();
    }

    @Override
    public void onError(CommonException e) {
        activity.showError(e);
    }

    @Override
    public void rollback() {
        activity.loadingDialog.hide();
    }

}
