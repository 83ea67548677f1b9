/*
 * Handles the reply to the login request. On success it fills sessionStore, saves it, opens home
 * and asks Firebase for the push token. An error is shown through showLoginError, and rollback
 * hides the loading indicator.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.LoginResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;

class LoginResultCallback extends AuthenticationRestServiceWrapper.LoginCallback {

    final LoginBaseActivity activity;

    LoginResultCallback(LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponseVO result) {

        LoginBaseActivity login = this.activity;
        login.sessionStore.setAccessToken(result.getAccessToken());
        login.sessionStore.setUserId(result.getUserId());
        // The login name is read from the field when the reply arrives, not taken from the
        // response.
        login.sessionStore.setLoginName(login.loginNameField.getText().toString());
        // Copying into a HashSet drops duplicate features.
        login.sessionStore.setFeatures(new HashSet<>(result.getFeatures()));
        login.sessionStore.setNotificationsEnabled(true);

        // Saved after all five setters so that the stored session holds each of them.
        login.sessionStore.saveToPreferences();

        login.openHome();

        // The push token is fetched only after home is opened. Its listener is not tied to the
        // login activity, which is finishing by now and would drop it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new FcmTokenCallback(this));
    }

    @Override
    public void onError(CommonException exception) {
        // The detail code selects the message in showLoginError's switch.
        this.activity.showLoginError(exception.getDetail());
    }

    @Override
    public void rollback() {
        this.activity.loadingIndicator.hide();
    }
}
