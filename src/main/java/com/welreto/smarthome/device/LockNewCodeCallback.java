package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.NewCodeResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Device lock new code RPC callback: keeps the code the server generated and shows it.
 */
class LockNewCodeCallback extends DeviceLockRestServiceWrapper.NewCodeCallback {

    final LockNewCodeActivity activity;

    LockNewCodeCallback(LockNewCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NewCodeResponseVO response) {
        // Once generatedCode is set, updateDisplay shows the code and sets result 600.
        activity.generatedCode = response.getCode().getCode();
        activity.loadingIndicator.hide();
        activity.updateDisplay();
    }

    @Override
    public void onError(CommonException e) {
        rollback();
    }

    @Override
    public void rollback() {
        activity.loadingIndicator.hide();
    }
}
