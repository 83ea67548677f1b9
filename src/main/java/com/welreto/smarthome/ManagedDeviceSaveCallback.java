/*
 * Handles the result of a managed-device save for DeviceManagerDetailsActivity. On success it
 * hands the work to SaveDeviceSuccessTask on the UI thread. On error or rollback it only hides the
 * activity's loading indicator.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.SaveManagedDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class ManagedDeviceSaveCallback extends DeviceRestServiceWrapper.SaveManagedDeviceCallback {

    final DeviceManagerDetailsActivity activity;

    ManagedDeviceSaveCallback(DeviceManagerDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(CommonException error) {
        activity.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(SaveManagedDeviceResponseVO result) {
        // Runs the success work on the UI thread, where it updates the store, sets the result and
        // finishes the activity.
        activity.runOnUiThread(new SaveDeviceSuccessTask(this));
    }

    @Override
    public void rollback() {
        // rollback only hides the loading indicator, as onError does.
        activity.loadingIndicator.hide();
    }
}
