/*
 * Snapshot request whose id is the task's device id, set on construction.
 */
package com.welreto.smarthome.devices;

import com.welreto.server.api.mobile.device.message.GetSnapshotRequestVO;

class SnapshotRequest extends GetSnapshotRequestVO {

    final SnapshotTask task;

    SnapshotRequest(SnapshotTask task) {
        this.task = task;
        setId(task.deviceId);
    }

}
