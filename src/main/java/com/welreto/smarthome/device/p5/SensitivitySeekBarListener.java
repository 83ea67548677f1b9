/*
 * Redraws the motion detection preview on every progress change, whether from the user or from
 * setProgress during loading. Starting and stopping a touch do nothing.
 */
package com.welreto.smarthome.device.p5;

import android.widget.SeekBar;

class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final P5SettingsMotionDetectonActivity activity;

	SensitivitySeekBarListener(P5SettingsMotionDetectonActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		activity.updatePreviewImage();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
