package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.LogoutResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Closes the profile screen with 301 whatever the server answers: the session ends on this device
 * in every case. The close is posted to the UI thread, because the logout runs in the background.
 */
class ProfileLogoutCallback extends AuthenticationRestServiceWrapper.LogoutCallback implements Runnable {

    final ProfileActivity activity;

    ProfileLogoutCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LogoutResponseVO response) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(CommonException exception) {
        activity.runOnUiThread(this);
    }

    @Override
    public void rollback() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.closeWithResult();
    }
}
