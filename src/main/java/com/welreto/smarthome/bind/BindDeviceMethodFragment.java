/*
 * Holds the serial-number actions for the first binding step: open the manual input screen for a
 * result, or open the barcode scanner once camera permission is held. Its package-private fields
 * are assigned by the subclass's injection, not here.
 */
package com.welreto.smarthome.bind;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.BindDeviceManualInputActivity_;
import com.welreto.smarthome.ScanDeviceActivity;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.ToastHelper;

/**
 * Fragment intended for providing means to get a serial number during binding a device process.
 *
 */
public class BindDeviceMethodFragment extends Fragment {

    /**
     * Request code for the camera permission prompt. The answer goes to the activity's
     * onRequestPermissionsResult, because the request is made on the activity.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 4031;

    DeviceRestServiceWrapper deviceService;

    ProgressOverlayHelper dialogHelper;

    ToastHelper messageHelper;

    RelativeLayout rootLayout;

    Button bindDeviceButton;

    /**
     * Hook with no behaviour here; it is called when the first step's views are ready.
     */
    public void onFirstStepShown() {
    }

    /**
     * Open manual serial number input activity.
     */
    public void openManualInput() {
        // The result arrives in this fragment's onActivityResult under request code 135.
        BindDeviceManualInputActivity_.createBuilder(this).startForResult(135);
    }

    /**
     * Open camera for barcode scanning.
     */
    public void openCameraScan() {
        // Without the permission, only the prompt is shown and the scanner does not open in this
        // call. With it, ScanDeviceActivity starts for a result under request code 1.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(getActivity(), ScanDeviceActivity.class);
            startActivityForResult(intent, 1);
        }

    }
}
