package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that clears every cell of the motion detection grid.
 */
class MotionHistoryClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionHistoryClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.clearSelection();
	}
}
