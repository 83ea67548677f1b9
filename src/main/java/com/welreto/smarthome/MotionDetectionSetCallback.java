/*
 * Receives the outcome of a motion-detection save and moves it onto the activity's UI thread:
 * success runs MotionConfigSaveSuccess and error runs MotionConfigSaveError. It keeps the activity
 * and the config sent with the request so those runnables can reach both.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.SetMotionDetectionResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;
import com.welreto.smarthome.common.CommonException;

class MotionDetectionSetCallback extends DeviceRestServiceWrapper.SetMotionDetectionCallback {
    final MotionDetectionConfigActivity activity;
    final MotionDetectionConfigurationVO config;

    MotionDetectionSetCallback(MotionDetectionConfigActivity activity, MotionDetectionConfigurationVO config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSuccess(SetMotionDetectionResponseVO response) {
        activity.runOnUiThread(new MotionConfigSaveSuccess(this));
    }

    @Override
    public void onError(CommonException e) {
        activity.runOnUiThread(new MotionConfigSaveError(this));
    }

    /**
     * Nothing happens on rollback; neither runnable runs.
     */
    @Override
    public void rollback() {

    }
}
