/*
 * Result callback for a device edit: error or rollback hides the activity's progress view, and
 * success hands a SaveDeviceRunnable to the UI thread.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.EditDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class EditDeviceResultCallback extends DeviceRestServiceWrapper.EditDeviceCallback {
	final DeviceDetailsActivity activity;

	EditDeviceResultCallback(DeviceDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A refused save hides the progress view, as rollback() does, and leaves the screen open.
	 */
	@Override
	public void onError(CommonException e) {
		activity.progressDialog.hide();
	}

	@Override
	public void onSuccess(EditDeviceResponseVO response) {
		// runOnUiThread runs the SaveDeviceRunnable at once when already on the UI thread and
		// otherwise queues it there.
		activity.runOnUiThread(new SaveDeviceRunnable(this));
	}

	@Override
	public void rollback() {
		activity.progressDialog.hide();
	}
}
