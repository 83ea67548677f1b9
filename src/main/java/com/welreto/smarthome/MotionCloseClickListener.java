package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that closes the motion detection configuration screen.
 */
class MotionCloseClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionCloseClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeScreen();
	}
}
