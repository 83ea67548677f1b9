package com.welreto.smarthome;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.roomadddevice.DeviceRoom;
import com.welreto.smarthome.roomadddevice.RoomAddDeviceItemView;
import com.welreto.smarthome.roomadddevice.RoomAddDeviceItemViewImpl;

import java.util.List;

/**
 * List of the registered devices.
 */
class RoomAddDeviceListAdapter extends BaseListAdapter<DeviceRoom, RoomAddDeviceItemView> {

    final RoomAddDeviceActivityBase fragment;

    /**
     * Appends to fragment.items without clearing it, so building a second adapter repeats every
     * entry.
     */
    RoomAddDeviceListAdapter(RoomAddDeviceActivityBase fragment) {

        this.fragment = fragment;

        // Adds the unassigned devices first, with no room.
        for(UserDeviceDTO d : fragment.roomRepository.getUnassignedDevices()) {
            fragment.items.add(new DeviceRoom(d, null));
        }

        // Search all devices assigned to rooms to add them to the list.
        for(RoomDTO r : fragment.roomRepository.getRooms()) {
            // Add a mapping.
            for(UserDeviceDTO d : fragment.roomRepository.findDevicesByIds(r.getDeviceIds())) {

                // Adds to the list.
                fragment.items.add(new DeviceRoom(d, r));
            }
        }
    }

    /**
     * Creates the item view for this adapter.
     */
    @Override
    protected RoomAddDeviceItemView createItemView(ViewGroup parent, int viewType) {

        // Uses the application context, not the activity, to build item views.
        return RoomAddDeviceItemViewImpl.create(this.fragment.getApplicationContext());
    }

    /**
     * Binds the item at the given position to its view.
     */
    @Override
    public void onBindViewHolder(ViewHolder<RoomAddDeviceItemView> holder, int position) {
        holder.getView().bind(this.getItems().get(position));
    }

    /**
     * The attached items.
     */
    @Override
    protected List<DeviceRoom> getItems() {
        // Returns the fragment's own list, so positions here match those used by
        // AddDeviceToRoomClickListener.
        return this.fragment.items;
    }

}
