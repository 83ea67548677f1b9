package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that clears every cell of the motion detection grid.
 */
class ClearAllClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	ClearAllClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.clearSelection();
	}
}
