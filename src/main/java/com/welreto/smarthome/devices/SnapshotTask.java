package com.welreto.smarthome.devices;

class SnapshotTask extends g.a.a.b_2.a_2 {

    final DeviceItemView view;
    final Long deviceId;
    final String requestId;

    /**
     * The view's requestId serves both as this task's id and as the reply check in
     * SnapshotCallback.
     */
    SnapshotTask(DeviceItemView view, String tag, long delay, String name, Long deviceId, String requestId) {
        super(tag, delay, name);
        this.view = view;
        this.deviceId = deviceId;
        this.requestId = requestId;
    }

    @Override
    public void a() {
        // call device service
        view.deviceService.getSnapshot(new SnapshotRequest(this), new SnapshotCallback(this));
    }

}
