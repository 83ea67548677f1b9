/*
 * Receives the reply to a PTZ request. Success, error and rollback all do nothing, so neither the
 * result nor a failure changes the screen.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.PtzResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class PtzCallbackHandler extends DeviceRestServiceWrapper.PtzCallback {

    final DeviceVideoActivity activity;

    PtzCallbackHandler(DeviceVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PtzResponseVO result) {

    }

    @Override
    public void onError(CommonException ex) {

    }

    @Override
    public void rollback() {

    }
}
