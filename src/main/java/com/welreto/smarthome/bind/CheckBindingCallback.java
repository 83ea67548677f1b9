/*
 * Receives the result of the device binding check and passes it to BindDeviceFragment. On success
 * it records the serial number, model and key on the host activity before showing a positive
 * result. On error it shows a failed result with no data. Rollback hides the fragment's loading
 * dialog.
 */
package com.welreto.smarthome.bind;

import com.welreto.server.api.mobile.device.message.CheckDeviceForBindingResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class CheckBindingCallback
        extends DeviceRestServiceWrapper.CheckDeviceForBindingCallback
{
    final BindDeviceFragment fragment;

    CheckBindingCallback(BindDeviceFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onError(CommonException e)
    {
        fragment.showCheckResult(null, false, null, null);
    }


    @Override
    public void onSuccess(CheckDeviceForBindingResponseVO data)
    {

        // When the fragment is detached there is no activity to write to, so nothing is recorded
        // or shown.
        if (fragment.getActivity() == null)
            return;

        fragment.getHostActivity().setSerialNumber(data.getSerialNumber());
        fragment.getHostActivity().setModelName(data.getModel());
        fragment.getHostActivity().setProductCode(data.getKey());


        fragment.showCheckResult(data.getSerialNumber(), true, data.getStatus(), data.getConfigurable());
    }


    @Override
    public void rollback()
    {
        fragment.loadingDialog.hide();
    }
}
