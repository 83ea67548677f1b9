/*
 * Passes the outcome of an open-lock REST call to a BluetoothLockActivity: on success the
 * response's data goes to onOpenLockData, and on error or rollback only stopLoading is called.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.OpenLockResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class OpenLockCallback extends DeviceLockRestServiceWrapper.OpenLockCallback {
    final BluetoothLockActivity screen;

    OpenLockCallback(BluetoothLockActivity bluetoothLockActivity) {
        this.screen = bluetoothLockActivity;
    }

    @Override
    public void onSuccess(OpenLockResponseVO openLockResponse) {
        this.screen.onOpenLockData(openLockResponse.getData());
    }

    @Override
    public void onError(CommonException caught) {
        this.screen.stopLoading();
    }

    @Override
    public void rollback() {
        this.screen.stopLoading();
    }
}
