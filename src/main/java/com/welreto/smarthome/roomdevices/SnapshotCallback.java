/*
 * Handles a snapshot reply: non-null bytes go into the row's cache under the device id. They are
 * shown only if the row still holds the same key, and are written to the thumbnail file that bind
 * reads. The error, network and rollback callbacks do nothing, so the row keeps its current image.
 */
package com.welreto.smarthome.roomdevices;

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
    public void onSuccess(GetSnapshotResponseVO result) {
        if (result.getData()!=null) {
            task.item.imageCache.put(task.id, result.getData());
            // Compares by reference: status is the very string thumbnailKey held when the task was
            // made, and every bind assigns a new one.
            if (task.status==task.item.thumbnailKey) {
                task.item.setImage(result.getData());
            }

            try {
                // Overwrites the previous file; a failure is logged and leaves the cache and the
                // view as they are.
                File file = new File(task.item.getContext().getFilesDir(),
                    "thumbnail-"+task.id+".jpg");

                BufferedOutputStream bo = new BufferedOutputStream(
                        new FileOutputStream(file));

                try {
                    bo.write(result.getData());
                    bo.flush();
                } finally {
                    bo.close();
                }
            } catch (Exception e) {
                Log.e("HubApp", "Error", e);
            }

        }

    }

    @Override
    public void onError(CommonException exceptionResult) {
    }

    @Override
    public void onNetworkIssue() {
    }

    @Override
    public void rollback() {
    }
}
