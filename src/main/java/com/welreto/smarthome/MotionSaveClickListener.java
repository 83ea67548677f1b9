/*
 * Click handler that stores the motion detection configuration through the activity's save method.
 */
package com.welreto.smarthome;

import android.view.View;

class MotionSaveClickListener implements View.OnClickListener {

	final MotionDetectionConfigurationActivity_ activity;

	MotionSaveClickListener(MotionDetectionConfigurationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.save();
	}
}
