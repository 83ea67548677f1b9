/*
 * Finishes an unbind: it removes the device from shareStore by its id, hands result code 305 to
 * the caller and closes the device details activity reached through the RoomUnbindCallback.
 */
package com.welreto.smarthome;

class UnbindDeviceCompletion implements Runnable {

    final RoomUnbindCallback unbindActivity;

    UnbindDeviceCompletion(RoomUnbindCallback unbindActivity) {
        this.unbindActivity = unbindActivity;
    }

    @Override
    public void run() {
        this.unbindActivity.activity.shareStore.removeDevice(this.unbindActivity.activity.device.getDevice().getId());
        this.unbindActivity.activity.setResult(305);
        this.unbindActivity.activity.finish();
    }
}
