/*
 * Binds the device whose serial number the host activity holds, through the device REST service,
 * and reacts to the outcome. bindDevice sends the request with a BindDeviceResultCallback, which
 * reports back through onBindResult. Success closes the host activity with a result, while failure
 * shows an error and hides the progress overlay. retryBind shows the overlay before binding again.
 */
package com.welreto.smarthome.bind;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.welreto.server.api.mobile.device.message.BindDeviceRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.BindDeviceActivityBase;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.ToastHelper;

/**
 * Fragment for binding device.
 *
 */
public class BindDeviceSetupFragment extends Fragment {

    DeviceRestServiceWrapper deviceService;

    ProgressOverlayHelper dialogHelper;

    ToastHelper messageHelper;

    Button bindButton;

    public void bindDevice() {
        // The host's serial number fills both request arguments. getHostActivity throws
        // ClassCastException if the host is not a BindDeviceActivityBase.
        deviceService.bindDevice(new BindDeviceRequestVO(getHostActivity().getSerialNumber(),
                getHostActivity().getSerialNumber()), new BindDeviceResultCallback(this));
    }

    public void onBindResult(boolean result) {
        if (result) {
            messageHelper.showInfoMessage(getString(R.string.bind_device_configured_done_success));
            Intent intent = new Intent();
            intent.putExtra("success", true);
            // Result code 315 with the extra success=true tells the caller the bind worked; the
            // host then finishes.
            getActivity().setResult(315, intent);
            getActivity().finish();
        } else {
            messageHelper.showErrorMessage(getString(R.string.bind_device_configured_done_error));
            // On failure the overlay shown by retryBind is hidden, so the user can try again.
            dialogHelper.hide();
        }
    }

    /**
     * Retry bind.
     */
    public void retryBind() {
        dialogHelper.show();
        bindDevice();
    }

    /**
     * Close host activity on close button click.
     */
    public void finishHost() {
        getActivity().finish();
    }

    /**
     * @return host activity
     */
    public BindDeviceActivityBase getHostActivity() {
        return (BindDeviceActivityBase) getActivity();
    }
}
