/*
 * Feeds the rooms grid straight from roomStore: getItems reads roomStore.getRooms() on every call,
 * so after the store refreshes, notifyDataSetChanged is enough to show the new rooms. context and
 * roomStore start null and must be set before use, as DefaultRoomsAdapter.create does.
 */
package com.welreto.smarthome.rooms;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.List;

public class RoomsAdapter extends BaseListAdapter<RoomDTO, RoomItemView> {

    Context context;

    UserDataCache roomStore;

    @Override
    public void onBindViewHolder(ViewHolder<RoomItemView> holder, int position) {
        holder.getView().bind(getItems().get(position));
    }

    @Override
    protected RoomItemView createItemView(ViewGroup parent, int viewType) {
        return RoomItemLayout.create(context);
    }

    @Override
    protected List<RoomDTO> getItems() {
        return roomStore.getRooms();
    }
}
