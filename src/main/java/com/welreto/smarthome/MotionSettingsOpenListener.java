package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that opens the motion detection settings screen on the given activity.
 */
class MotionSettingsOpenListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionSettingsOpenListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openSettings();
	}
}
