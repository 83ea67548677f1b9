/*
 * Snapshot request that keeps its task and sets the request id to the task's device id.
 */
package com.welreto.smarthome.roomdevices;

import com.welreto.server.api.mobile.device.message.GetSnapshotRequestVO;

class SnapshotRequest extends GetSnapshotRequestVO {
    final SnapshotTask task;

    SnapshotRequest(SnapshotTask task) {
        this.task = task;

        setId(this.task.id);
    }
}
