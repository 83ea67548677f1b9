package com.welreto.smarthome.bind;

import com.welreto.server.api.mobile.device.message.BindDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Callback for binding device.
 *
 */
class BindDeviceResultCallback extends DeviceRestServiceWrapper.BindDeviceCallback {

    /**
     * Routes the REST outcome to the owner. An error reports false and success reports true;
     * rollback hides the progress overlay.
     */
    final BindDeviceSetupFragment owner;

    BindDeviceResultCallback(BindDeviceSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(CommonException exception) {
        owner.onBindResult(false);
    }

    @Override
    public void rollback() {
        owner.dialogHelper.hide();
    }

    @Override
    public void onSuccess(BindDeviceResponseVO result) {
        owner.onBindResult(true);
    }
}
