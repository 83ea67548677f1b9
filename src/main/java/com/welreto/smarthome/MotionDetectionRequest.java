/*
 * Builds the motion detection save request for the activity's device. It attaches the given config
 * and then fills it from the screen: checkbox state, seek bar progress and the grid string passed
 * in.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.SetMotionDetectionRequestVO;
import com.welreto.server.api.mobile.device.shared.MotionDetectionConfigurationVO;

/**
 * Saves the motion configuration changes.
 */
class MotionDetectionRequest extends SetMotionDetectionRequestVO {

    final MotionDetectionConfigActivity activity;
    final MotionDetectionConfigurationVO config;
    final String grid;

    MotionDetectionRequest(MotionDetectionConfigActivity activity, MotionDetectionConfigurationVO config, String grid) {

        this.activity = activity;
        this.config = config;
        this.grid = grid;

        // Prepare the request.
        setId(activity.device.getDevice().getId());
        setConfig(config);

        // The caller's config object itself is changed here, so it holds the screen values
        // afterwards.
        config.setEnabled(activity.enabledBox.isChecked());
        config.setSensitivity(activity.sensitivityBar.getProgress());
        config.setGrid(grid);
    }
}
