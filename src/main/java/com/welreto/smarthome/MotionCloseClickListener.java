package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that hides the help overlay of the motion detection configuration.
 */
class MotionCloseClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionCloseClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideOverlay();
	}
}
