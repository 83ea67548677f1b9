/*
 * Reports the result of a bind-device REST call to the fragment's onBindResult as a success flag
 * plus the bindRequested value fixed at construction.
 */
package com.welreto.smarthome.bind;

import com.welreto.server.api.mobile.device.message.BindDeviceResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class BindDeviceCallback
        extends DeviceRestServiceWrapper.BindDeviceCallback
{
    final BindDeviceFragment fragment;

    /**
     * Passed back unchanged with every result.
     */
    final boolean bindRequested;

    BindDeviceCallback(BindDeviceFragment fragment, boolean bindRequested)
    {
        this.fragment = fragment;
        this.bindRequested = bindRequested;
    }


    @Override
    public void onError(CommonException e)
    {
        fragment.onBindResult(false, bindRequested);

    }


    @Override
    public void onSuccess(BindDeviceResponseVO data)
    {
        fragment.onBindResult(true, bindRequested);
    }


    @Override
    public void rollback()
    {
        // Hides the dialog without calling onBindResult.
        fragment.loadingDialog.hide();
    }
}
