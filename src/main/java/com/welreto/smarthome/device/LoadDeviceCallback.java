/*
 * Receives the outcome of a user-data request for a device screen. On success it looks the device
 * up in the activity's cache by the stored id and hands the name update to the UI thread.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class LoadDeviceCallback
        extends UserDataRestServiceWrapper.GetUserDataCallback
{

    final DeviceBaseActivity activity;
    final long userId;

    LoadDeviceCallback(DeviceBaseActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(CommonException error) {
    }

    @Override
    public void onSuccess(GetUserDataResponseVO response) {
        // Assigned on the thread that delivers the callback; only the runnable is moved to the UI
        // thread.
        activity.device = activity.deviceCache.findDevice(userId);
        activity.runOnUiThread(new DeviceNameSyncRunnable(this));
    }

    @Override
    public void rollback() {
    }

}
