/*
 * Callback for pan/tilt move requests from CameraStreamFragment; success, error and rollback all
 * do nothing, so a move's outcome is never shown.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.PtzResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class PtzMoveCallback extends DeviceRestServiceWrapper.PtzCallback {
    final CameraStreamFragment owner;

    PtzMoveCallback(CameraStreamFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onSuccess(PtzResponseVO result) {
    }

    @Override
    public void onError(CommonException e) {
    }

    @Override
    public void rollback() {
    }
}
