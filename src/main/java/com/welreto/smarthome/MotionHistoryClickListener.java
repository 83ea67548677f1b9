package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that shows the motion detection history on the given activity.
 */
class MotionHistoryClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionHistoryClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showHistory();
	}
}
