/*
 * Copies the device's current name into its cached entry and returns result code 100 with the
 * device in the "device" extra. It then shows the saved message and closes the activity.
 */
package com.welreto.smarthome;

import android.content.Intent;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

class SaveDeviceRunnable implements Runnable {
    final EditDeviceResultCallback editor;

    SaveDeviceRunnable(EditDeviceResultCallback deviceEditCallback) {
        editor = deviceEditCallback;
    }

    @Override
    public void run() {
        UserDeviceDTO deviceDto = editor.activity.deviceCache.findDevice(editor.activity.device.getId());
        deviceDto.getDevice().setName(editor.activity.device.getName());

        editor.activity.setResult(100, new Intent().putExtra("device", editor.activity.device));
        editor.activity.notifier.showInfoMessage(editor.activity.getString(R.string.device_details_save));

        editor.activity.finish();
    }
}
