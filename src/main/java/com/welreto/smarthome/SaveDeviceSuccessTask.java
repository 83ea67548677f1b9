/*
 * Finishes a successful managed-device save on the UI thread. It copies the edited name and shares
 * into the shareStore entry and returns the device to the caller with result code 310. It then
 * shows a confirmation and closes the activity.
 */
package com.welreto.smarthome;

import android.content.Intent;

class SaveDeviceSuccessTask implements Runnable {

    final ManagedDeviceSaveCallback callback;

    SaveDeviceSuccessTask(ManagedDeviceSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // findDevice must return an entry for the device id, since both lines dereference its
        // result; the lookup is done twice.
        callback.activity.shareStore.findDevice(callback.activity.device.getDevice().getId()).getDevice().setName(callback.activity.device.getDevice().getName());
        callback.activity.shareStore.findDevice(callback.activity.device.getDevice().getId()).setShares(callback.activity.device.getShares());

        callback.activity.setResult(310, new Intent().putExtra("managedDevice", callback.activity.device));
        callback.activity.messageDisplayer.showMessage(callback.activity.getString(R.string.device_details_save));
        callback.activity.finish();
    }
}
