/*
 * Handles the reply to a lock open log request. On success it stores the entries on the activity,
 * asks for a UI-thread refresh and hides the loading overlay. On error it hides the overlay and
 * shows a general error toast.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import com.welreto.smarthome.R;

class GetLockOpenLogCallback extends DeviceLockRestServiceWrapper.GetDeviceLockOpenLogCallback {
	
	final LockOpenLogActivity activity;
	
	GetLockOpenLogCallback(LockOpenLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(GetDeviceLockOpenLogResponseVO result) {
		// Replacing the reference is enough, since LockOpenLogAdapter reads activity.entries on
		// every call.
		activity.entries = result.getEntries();
		activity.refreshEntries();
		activity.loadingIndicator.hide();
	}

	@Override
	public void onError(CommonException e) {
		activity.loadingIndicator.hide();
		// Toasts need the UI thread, so the error message is posted there.
		activity.runOnUiThread(() -> activity.toastHelper.showErrorResource(R.string.error_message_general));
	}

	@Override
	public void rollback() {
	}
}
