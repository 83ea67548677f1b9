/*
 * Posted to the UI thread after a successful unbind. It removes the first cached entry whose
 * device id equals the activity's device id, then sets result code 305 and closes the activity.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

import java.util.Iterator;

class RemoveDeviceRunnable implements Runnable {
    final UnbindDeviceRemoveCallback callback;

    RemoveDeviceRunnable(UnbindDeviceRemoveCallback unbindDeviceRemoveCallback) {
        callback = unbindDeviceRemoveCallback;
    }

    @Override
    public void run() {
        Iterator iterator = callback.deviceActivity.deviceCache.getDevices().iterator();
        // Stops at the first match, so any later duplicate entries stay cached.
        do {
            if (!iterator.hasNext())
                break;
            if (((UserDeviceDTO) iterator.next()).getDevice().getId().equals(callback.deviceActivity.device.getId())) {
                iterator.remove();
                break;
            }
        } while (true);
        callback.deviceActivity.setResult(305);
        callback.deviceActivity.finish();
    }
}
