/*
 * Redraws the motion detection preview whenever the right area switch changes, whether the user or
 * LoadPirSettingsRunnable toggled it; the preview reads the state from the switch.
 */
package com.welreto.smarthome.device.p5;

import android.widget.CompoundButton;

class RightSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final P5SettingsMotionDetectonActivity activity;

	RightSwitchCheckedListener(P5SettingsMotionDetectonActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		activity.updatePreviewImage();

	}
}
