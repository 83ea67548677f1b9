package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.OpenLockResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class OpenLockCallback extends DeviceLockRestServiceWrapper.OpenLockCallback {
    final BluetoothLockActivity device;

    OpenLockCallback(BluetoothLockActivity bluetoothLockActivity) {
        this.device = bluetoothLockActivity;
    }

    @Override
    public void onSuccess(OpenLockResponseVO openLockResponse) {
        // getData is passed on as is; a null response throws here.
        this.device.onOpenLockData(openLockResponse.getData());
    }

    @Override
    public void onError(CommonException caught) {
        this.device.stopLoading();
    }

    @Override
    public void rollback() {
        this.device.stopLoading();
    }
}
