/*
 * Dialog click handler that makes the camera activity request the stored permissions with request
 * code 256. The button index is ignored, so every dialog button starts the same request.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;

class CameraDevicePermissionRequestListener implements DialogInterface.OnClickListener {
    final CameraDeviceActivity camera;
    final String[] permissions;

    CameraDevicePermissionRequestListener(CameraDeviceActivity paramCameraDeviceActivity, String[] paramArrayOfString) {
        this.camera = paramCameraDeviceActivity;
        this.permissions = paramArrayOfString;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.camera.requestPermissions(this.permissions, 256);
    }
}
