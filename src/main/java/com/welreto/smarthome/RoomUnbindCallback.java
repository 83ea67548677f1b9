/*
 * Unbind callback for a device details screen. Success and error are each posted to the activity's
 * UI thread as a runnable.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.UnbindDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class RoomUnbindCallback extends DeviceRestServiceWrapper.UnbindDeviceCallback
{

    final DeviceManagerDetailsActivity activity;

    RoomUnbindCallback(DeviceManagerDetailsActivity devicemanagerdetailsactivity)
    {
        activity = devicemanagerdetailsactivity;
    }

    public void onError(CommonException commonexception)
    {
        activity.runOnUiThread(new UnbindErrorRunnable(this));
    }

    public void onSuccess(UnbindDeviceResponseVO unbinddeviceresponsevo)
    {
        activity.runOnUiThread(new UnbindDeviceCompletion(this));
    }

    /**
     * Unlike the two outcome handlers, rollback hides the indicator on whatever thread calls it.
     */
    public void rollback()
    {
        activity.loadingIndicator.hide();
    }
}
