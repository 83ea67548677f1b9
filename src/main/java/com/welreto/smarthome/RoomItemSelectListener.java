/*
 * Icon grid click handler for the room edit screen. It marks the tapped icon as selected, redraws
 * the grid so the highlight moves, shows the icon in the room image and then calls showDeviceList.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.roomicons.RoomIcon;

class RoomItemSelectListener implements ItemTouchAttacher.OnItemClickListener {

	final EditRoomActivity activity;

	RoomItemSelectListener(EditRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, int position, View view) {
		RoomIcon selected = activity.imageAdapter.getItem(position);
		activity.imageAdapter.setSelectedIcon(selected);
		activity.imageAdapter.notifyDataSetChanged();
		activity.roomImageView.setImageResource(selected.getResourceId());
		activity.showDeviceList();
	}
}
