/*
 * Forwards a tap on a device row's remove icon to that row's removeFromRoom, which drops the
 * device from the adapter.
 */
package com.welreto.smarthome.roomedit;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final RoomDeviceItemLayout owner;

    RemoveClickListener(RoomDeviceItemLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.removeFromRoom();
    }
}
