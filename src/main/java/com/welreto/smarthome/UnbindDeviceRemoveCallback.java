/*
 * Handles the unbind reply. On error it shows a message and hides the progress view on the UI
 * thread. On success it posts RemoveDeviceRunnable, which drops the device from the cache and
 * closes the screen. Rollback hides the progress view.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.UnbindDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class UnbindDeviceRemoveCallback extends DeviceRestServiceWrapper.UnbindDeviceCallback {
    final DeviceDetailsActivity deviceActivity;
    UnbindDeviceRemoveCallback(DeviceDetailsActivity deviceDetailsActivity) {
        super();
        deviceActivity = deviceDetailsActivity;
    }

    @Override
    public void onError(CommonException commonException) {
        // Shown on the UI thread (the call runs in the background), where the progress view hides too.
        deviceActivity.runOnUiThread(() -> {
            deviceActivity.notifier.showErrorMessage("Error");
            deviceActivity.progressDialog.hide();
        });
    }

    @Override
    public void onSuccess(UnbindDeviceResponseVO unbindDeviceResponse) {
        deviceActivity.runOnUiThread(new RemoveDeviceRunnable(this));

    }

    /**
     * Unlike onError, this hides the dialog directly on the calling thread rather than through
     * runOnUiThread.
     */
    @Override
    public void rollback() {
        deviceActivity.progressDialog.hide();
    }
}
