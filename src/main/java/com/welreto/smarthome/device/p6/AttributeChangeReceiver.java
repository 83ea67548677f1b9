/*
 * Listens for local "attributeChanged" broadcasts and refreshes the activity's port buttons only
 * when the intent's deviceId extra matches the shown device.
 */
package com.welreto.smarthome.device.p6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttributeChangeReceiver extends BroadcastReceiver {

    final P6SwitchBaseActivity activity;

    AttributeChangeReceiver(P6SwitchBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0.
        if (activity.device.getDevice().getId().equals(intent.getLongExtra("deviceId", 0))) {
            activity.refreshPortStates();
        }
    }
}
