/*
 * Refreshes the light screen on an attribute-changed broadcast, but only when the intent's
 * deviceId matches the shown device.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LightRgbAttributeReceiver extends BroadcastReceiver {
    final LightRgbControl owner;

    LightRgbAttributeReceiver(LightRgbControl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Long deviceId = intent.getLongExtra("deviceId", 0);
        // The extra is boxed to Long, so equals compares values rather than references.
        if (owner.device.getDevice().getId().equals(deviceId)) {
            owner.refreshAttributes();
        }
    }

}
