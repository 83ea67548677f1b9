/*
 * Background job that sends a snapshot request for one device through the row's REST service and
 * hands the reply to SnapshotCallback; status holds the row's key at creation.
 */
package com.welreto.smarthome.roomdevices;

import org.androidannotations.api.BackgroundExecutor;

class SnapshotTask extends BackgroundExecutor.Task {
    final CameraDeviceItem item;
    final Long id;
    final String status;

    SnapshotTask(CameraDeviceItem item, String name, long delay, String msg, Long id,
            String status) {
        super(name, delay, msg);
        this.item = item;
        this.id = id;
        this.status = status;
    }

    @Override
    public void execute() {
        item.restService.getSnapshot(new SnapshotRequest(this),
            new SnapshotCallback(this));
    }

}
