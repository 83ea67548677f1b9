/*
 * List adapter for the rooms edit screen. It reads rooms from the activity's roomStore on every
 * call instead of keeping a copy, so calling notifyDataSetChanged after a store refresh shows the
 * new rooms.
 */
package com.welreto.smarthome;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.room.RoomListItem;
import com.welreto.smarthome.room.RoomListItemView;

import java.util.List;

class RoomListAdapter extends BaseListAdapter<RoomDTO, RoomListItemView> {

	final RoomsEditActivity roomsEditActivity;

	RoomListAdapter(RoomsEditActivity roomsEditActivity) {
		this.roomsEditActivity = roomsEditActivity;
	}

	@Override
	protected List<RoomDTO> getItems() {
		return roomsEditActivity.roomStore.getRooms();
	}

	@Override
	protected RoomListItemView createItemView(ViewGroup parent, int viewType) {
		// Item views are created with the application context, not the activity.
		return RoomListItem.create(roomsEditActivity.getApplicationContext());
	}

	@Override
	public void onBindViewHolder(ViewHolder<RoomListItemView> holder, int position) {
		// Each row is bound to the room at that position and to the activity.
		holder.getView().bind(getItems().get(position), roomsEditActivity);
	}
}
