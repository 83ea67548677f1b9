/*
 * Backs the room editor list with two parallel lists, the room's device ids and the device DTOs,
 * which must stay index-aligned: remove and move each apply the same change at the same indexes to
 * both. Rows come from RoomDeviceItemLayout.create, and each bind hands the row this adapter, so
 * the row's remove icon calls back into remove.
 */
package com.welreto.smarthome.roomedit;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.Collections;
import java.util.List;

public class RoomDevicesAdapter extends BaseListAdapter<UserDeviceDTO, RoomDeviceItemView> implements ItemEditCallback {


    private RoomDTO room;
    private List<UserDeviceDTO> devices;

    Context context;

    public RoomDevicesAdapter(RoomDTO room, List<UserDeviceDTO> devices, Context context) {
        this.room = room;
        this.context = context;
        this.devices = devices;
    }


    @Override
    public void remove(int itemPosition) {
        room.getDeviceIds().remove(itemPosition);
        devices.remove(itemPosition);
        notifyDataSetChanged();
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            // Adjacent swaps shift the item one step at a time. For example, moving 1 to 3 swaps 1
            // with 2 and then 2 with 3, so the item lands at 3 and the items that were at 2 and 3
            // move up to 1 and 2.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(room.getDeviceIds(), i, i + 1);
                Collections.swap(devices, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(room.getDeviceIds(), i, i - 1);
                Collections.swap(devices, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }



    @Override
    protected RoomDeviceItemView createItemView(ViewGroup parent, int viewType) {
        return RoomDeviceItemLayout.create(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder<RoomDeviceItemView> holder, int position) {
        holder.getView().bind(position, this, getItems().get(position));
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        return devices;
    }

}
