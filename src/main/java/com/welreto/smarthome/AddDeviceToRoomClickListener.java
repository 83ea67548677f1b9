package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.roomadddevice.DeviceRoom;

/**
 * Manage the touch on a item of the list.
 */
class AddDeviceToRoomClickListener implements ItemTouchAttacher.OnItemClickListener {

    final RoomAddDeviceActivityBase fragment;

    AddDeviceToRoomClickListener(RoomAddDeviceActivityBase fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {

        // Get the selected item.
        final DeviceRoom deviceRoom = fragment.items.get(position);

        // Show a loader.
        fragment.loader.show();

        // Move the device to the room.
        fragment.addDeviceToRoom(deviceRoom.getDevice(), fragment.getRoom());
    }
}
