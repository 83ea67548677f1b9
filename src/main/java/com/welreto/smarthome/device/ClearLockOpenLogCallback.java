/*
 * Handles the reply to a request that clears a lock's open log. On success it asks the activity to
 * load the log again, so the list shows what the server now holds. Errors and rollback do nothing,
 * so the list keeps the entries it last showed.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class ClearLockOpenLogCallback extends DeviceLockRestServiceWrapper.ClearDeviceLockOpenLogCallback {
	
	final LockOpenLogActivity activity;
	
	ClearLockOpenLogCallback(LockOpenLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ClearDeviceLockOpenLogResponseVO result) {
		activity.loadLockOpenLog();
	}

	@Override
	public void onError(CommonException e) {
	}

	@Override
	public void rollback() {
	}
}
