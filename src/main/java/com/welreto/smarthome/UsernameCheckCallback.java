/*
 * Tells the device details screen whether a username exists. A reply passes on the server's
 * answer, while any request error is reported as false, so a failed check reads the same as a
 * missing name.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.CheckUsernameResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class UsernameCheckCallback extends AuthenticationRestServiceWrapper.CheckUsernameCallback {

    final DeviceManagerDetailsActivity activity;

    UsernameCheckCallback(DeviceManagerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckUsernameResponseVO result) {
        this.activity.onUsernameChecked(result.getExists());
    }

    @Override
    public void onError(CommonException exception) {
        this.activity.onUsernameChecked(false);
    }

    @Override
    public void rollback() {
        this.activity.loadingIndicator.hide();
    }
}
