/*
 * Takes the Firebase instance-id result and passes its token to bindPushToken on the login
 * activity held by the LoginResultCallback that created this listener.
 */
package com.welreto.smarthome;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

class FcmTokenCallback implements OnSuccessListener<InstanceIdResult> {

    final LoginResultCallback loginCallback;

    FcmTokenCallback(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String newToken = instanceIdResult.getToken();
        // When the activity is a LoginActivity_, the call lands on its override, which moves the
        // binding to a background task.
        this.loginCallback.activity.bindPushToken(newToken);
    }
}
