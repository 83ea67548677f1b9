/*
 * Receives a device snapshot for a SnapshotTask, showing it on the row if still current and
 * writing it to the per-device thumbnail file that bind reads.
 */
package com.welreto.smarthome.devices;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetSnapshotResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class SnapshotCallback extends DeviceRestServiceWrapper.GetSnapshotCallback {

    final SnapshotTask task;

    SnapshotCallback(SnapshotTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(GetSnapshotResponseVO response) {
        // replace image
        if (response.getData() != null) {
            // if this is the right request id, use image
            if (task.requestId == task.view.requestId) {
                // Skipped once the row has been rebound, so a recycled row never shows another
                // device's image.
                task.view.setImage(response.getData());
            }
            // save to disk cache
            try {
                // Written even for stale requests, since the file is keyed by device id, not by
                // row; a write failure is only logged.
                File imageFile = new File(task.view.getContext().getFilesDir(), "thumbnail-" + task.deviceId + ".jpg");
                BufferedOutputStream wrBuf = new BufferedOutputStream(new FileOutputStream(imageFile));
                try {
                    wrBuf.write(response.getData());
                    wrBuf.flush();
                } finally {
                    wrBuf.close();
                }
            } catch (Exception e) {
                Log.e("VendorApp", "Error", e);
            }
        }
    }

    /**
     * Failures leave the placeholder or disk thumbnail in place.
     */
    @Override
    public void onError(CommonException exception) {
        // do nothing for now
    }

    @Override
    public void onNetworkIssue() {
        // do nothing for now
    }

    @Override
    public void rollback() {
        // do nothing
    }

}
