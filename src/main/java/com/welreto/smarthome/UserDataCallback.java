/*
 * Handles the user-data reply for the room detail screen: success asks the activity to reload its
 * data, an error goes to its onRequestError, and rollback hides the loading indicator.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class UserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final RoomDetailActivity activity;

    UserDataCallback(RoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetUserDataResponseVO result) {
        // The response itself is not read here.
        this.activity.reloadData();
    }

    @Override
    public void onError(CommonException exception) {
        this.activity.onRequestError(exception);
    }

    /**
     * Only the loading indicator is hidden here.
     */
    @Override
    public void rollback() {
        this.activity.loadingIndicator.hide();
    }
}
