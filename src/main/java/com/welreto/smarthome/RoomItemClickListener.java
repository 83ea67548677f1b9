package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.roomicons.RoomIcon;

class RoomItemClickListener implements ItemTouchAttacher.OnItemClickListener {
    final NewRoomActivity roomFragment;

    RoomItemClickListener(NewRoomActivity newRoomActivity) {
        roomFragment = newRoomActivity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View childView) {
        // The position must be a valid index into roomAdapter.
        RoomIcon roomIcon = roomFragment.roomAdapter.getItem(position);
        roomFragment.roomAdapter.setSelectedIcon(roomIcon);
        // notifyDataSetChanged() is called only after the new selection is made.
        roomFragment.roomAdapter.notifyDataSetChanged();
    }
}
