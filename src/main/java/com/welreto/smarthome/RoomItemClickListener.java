/*
 * Tap handler for the icon list. The icon at the tapped position becomes the adapter's selection,
 * and the whole list is redrawn so both the old and new selections update.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.roomicons.RoomIcon;

class RoomItemClickListener implements ItemTouchAttacher.OnItemClickListener {
    final NewRoomActivity activity;

    RoomItemClickListener(NewRoomActivity newRoomActivity) {
        activity = newRoomActivity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View childView) {
        RoomIcon roomIcon = activity.roomAdapter.getItem(position);
        activity.roomAdapter.setSelectedIcon(roomIcon);
        // notifyDataSetChanged() is called only after the new selection is made.
        activity.roomAdapter.notifyDataSetChanged();
    }
}
