/*
 * PTZ callback whose success, error and rollback handlers all do nothing, so a response leaves the
 * stream fragment unchanged.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.PtzResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class ZoomCallback extends DeviceRestServiceWrapper.PtzCallback
{
	final CameraStreamFragment controller;

	ZoomCallback(CameraStreamFragment controller)
	{
		this.controller = controller;
	}

	@Override
	public void onSuccess(PtzResponseVO result)
	{

	}

	@Override
	public void onError(CommonException ex)
	{

	}

	@Override
	public void rollback() {

	}
}
