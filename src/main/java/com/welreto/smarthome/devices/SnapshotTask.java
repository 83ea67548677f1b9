/*
 * Background task that asks the device service for a snapshot, keeping the row, device id and
 * request id that SnapshotCallback needs when the answer arrives.
 */
package com.welreto.smarthome.devices;

class SnapshotTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final DeviceItemView view;
    final Long deviceId;
    final String requestId;

    SnapshotTask(DeviceItemView view, String tag, long delay, String name, Long deviceId, String requestId) {
        super(tag, delay, name);
        this.view = view;
        this.deviceId = deviceId;
        this.requestId = requestId;
    }

    @Override
    public void execute() {
        // call device service
        view.deviceService.getSnapshot(new SnapshotRequest(this), new SnapshotCallback(this));
    }

}
