/*
 * Handles the user-data refresh that follows moving a device into a room. Success closes the
 * room-add screen on the UI thread, and rollback hides its loader, leaving the screen open.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class UserDataSuccessHandler extends UserDataRestServiceWrapper.GetUserDataCallback {
    final EditDeviceInRoomCallback owner;

    UserDataSuccessHandler(EditDeviceInRoomCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetUserDataResponseVO response) {
        // Closing is posted with runOnUiThread, while onError and rollback hide the loader
        // directly.
        owner.activity.runOnUiThread(() -> {
            owner.activity.close();
        });
    }

    /**
     * A failed refresh hides the loader, so the screen stays open.
     */
    @Override
    public void onError(CommonException e) {
        owner.activity.loader.hide();
    }

    @Override
    public void rollback() {
        owner.activity.loader.hide();
    }
}
