/*
 * Click handler that submits the manually entered serial through the activity's submitSerial.
 */
package com.welreto.smarthome;

import android.view.View;

class ManualInputSaveListener implements View.OnClickListener {

	final BindDeviceManualInputActivity_ activity;

	ManualInputSaveListener(BindDeviceManualInputActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitSerial();
	}
}
