/*
 * Item click listener that setupList registers on the rooms edit list; it keeps the activity it
 * was created for.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.common.ItemTouchAttacher;

class RoomsItemClickListener implements ItemTouchAttacher.OnItemClickListener {

	final RoomsEditActivity roomsEditActivity;

	RoomsItemClickListener(RoomsEditActivity roomsEditActivity) {
		this.roomsEditActivity = roomsEditActivity;
	}

	@Override
	public void onItemClick(RecyclerView parent, int position, View view) {
		// Room clicks are not handled.
	}
}
