/*
 * Opens the room screen for a tapped grid cell. It takes the room at that position from the
 * fragment's adapter, starts RoomActivity_ with the room's id as the roomId extra, and then sets a
 * slide transition.
 */
package com.welreto.smarthome.rooms;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.RoomActivity_;
import com.welreto.smarthome.common.ItemTouchAttacher;

class RoomClickListener implements ItemTouchAttacher.OnItemClickListener {
    final RoomsFragment fragment;

    RoomClickListener(RoomsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        RoomDTO room = fragment.adapter.getItem(position);

        org.androidannotations.api.builder.IntentBuilder intentBuilder = RoomActivity_.intentFor(fragment.getActivity());
        intentBuilder.extra("roomId", room.getId());
        ((RoomActivity_.IntentBuilder) intentBuilder).start();

        // overridePendingTransition applies to the activity start just before it, so it has to
        // follow start.
        fragment
                .getActivity()
                .overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
