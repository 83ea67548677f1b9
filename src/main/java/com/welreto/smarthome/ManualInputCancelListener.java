/*
 * Click handler that leaves manual serial input by calling the activity's goBack.
 */
package com.welreto.smarthome;

import android.view.View;

class ManualInputCancelListener implements View.OnClickListener {

	final BindDeviceManualInputActivity_ activity;

	ManualInputCancelListener(BindDeviceManualInputActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}
}
