package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that resets the motion detection configuration on the given activity.
 */
class MotionConfigResetListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionConfigResetListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.resetConfig();
	}
}
