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
	 * Errors do nothing here; the progress view is hidden only through rollback().
	 */
	@Override
	public void onError(CommonException e) {
	}

	@Override
	public void onSuccess(EditDeviceResponseVO response) {
		activity.runOnUiThread(new SaveDeviceRunnable(this));
	}

	@Override
	public void rollback() {
		activity.progressDialog.hide();
	}
}
