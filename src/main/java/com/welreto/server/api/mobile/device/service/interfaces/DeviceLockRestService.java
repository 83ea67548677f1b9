/*
 * Declares the six device-lock calls, each taking one request VO and returning its matching
 * response VO. DeviceLockRestServiceWrapper calls them synchronously and reads getErrorCode() on
 * the result to pick success, error, outdated-client or logout handling, and
 * DeviceLockRestServiceWrapper_ supplies DeviceLockRestService_ as the implementation.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.ClearDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.GetCodesRequestVO;
import com.welreto.server.api.mobile.device.message.GetCodesResponseVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogResponseVO;
import com.welreto.server.api.mobile.device.message.NewCodeRequestVO;
import com.welreto.server.api.mobile.device.message.NewCodeResponseVO;
import com.welreto.server.api.mobile.device.message.OpenLockRequestVO;
import com.welreto.server.api.mobile.device.message.OpenLockResponseVO;
import com.welreto.server.api.mobile.device.message.SyncTimeRequestVO;
import com.welreto.server.api.mobile.device.message.SyncTimeResponseVO;

public interface DeviceLockRestService {

	/**
	 * Implementations report server-side failures through the response's error code. A thrown
	 * exception, or a null response that makes the wrapper's getErrorCode() call throw, is handled
	 * as a network issue unless a callback already ran.
	 */
	public ClearDeviceLockOpenLogResponseVO clearDeviceLockOpenLog(ClearDeviceLockOpenLogRequestVO request);

	public GetCodesResponseVO getCodes(GetCodesRequestVO request);

	public GetDeviceLockOpenLogResponseVO getDeviceLockOpenLog(GetDeviceLockOpenLogRequestVO request);

	public NewCodeResponseVO newCode(NewCodeRequestVO request);

	public OpenLockResponseVO openLock(OpenLockRequestVO request);

	public SyncTimeResponseVO syncTime(SyncTimeRequestVO request);
}
