package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that shows the help overlay of the motion detection configuration.
 */
class HelpClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	HelpClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showOverlay();
	}
}
