/*
 * Builds a clear-log request for the activity's device, so userDevice must already be set when
 * this is constructed.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogRequestVO;

class ClearLockOpenLogRequest extends ClearDeviceLockOpenLogRequestVO {
	
	final LockOpenLogActivity activity;
	
	ClearLockOpenLogRequest(LockOpenLogActivity activity) {
		super();
		this.activity = activity;
		this.setDeviceId(activity.userDevice.getDevice().getId());
	}
}
