package com.welreto.smarthome;

import android.view.View;

/**
 * Click handler that selects every cell of the motion detection grid.
 */
class SelectAllClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	SelectAllClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectAll();
	}
}
