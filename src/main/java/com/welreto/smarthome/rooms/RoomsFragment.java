/*
 * Shows the user's rooms in a two-column grid and keeps them in step with the shared
 * UserDataCache. setupViews needs the views and services already set; it attaches the adapter,
 * spacing and click handling, then asks for a refresh. refreshWithDelay starts loadData only when
 * the cache reports itself stale, and the load's callback ends in onDataLoaded, which stops the
 * spinner and redraws the grid. The add and edit screens are started for result, and a RESULT_OK
 * reply asks for a refresh with 0.
 */
package com.welreto.smarthome.rooms;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.NewRoomActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.RoomsEditActivity_;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.devicestore.UserDataCache;

public class RoomsFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    RoomRestServiceWrapper roomService;

    DeviceRestServiceWrapper deviceService;

    RoomsAdapter adapter;

    UserDataCache roomStore;

    ClientSettings session;

    public RoomsFragment() {
    }

    public void setupViews() {
        // A pull distance of 99999 is beyond any screen height, so the spinner is shown and hidden
        // by the setRefreshing calls in this class rather than by pulling.
        refreshLayout.setDistanceToTriggerSync(99999);

        // action bar title
        getHostActivity().getSupportActionBar().setTitle(R.string.rooms_activity_title);

        // rooms grid
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new RoomsSpacingDecoration(this));
        recyclerView.setAdapter(adapter);

        // listen to room clicks
        ItemTouchAttacher.attachTo(recyclerView).setOnItemClickListener(new RoomClickListener(this));

        // data load
        refreshWithDelay(180);
    }

    public void refreshWithDelay(int minutesDelay) {
        if (refreshLayout == null) return;
        // Nothing loads unless the cache reports itself stale for the given value; setupViews
        // passes 180 and onActivityResult passes 0.
        if (!roomStore.isStale(minutesDelay)) return;

        refreshLayout.setRefreshing(true);
        loadData();
    }

    public void openNewRoom() {

        NewRoomActivity_.intentBuilder(this).startForResult(1);

        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openRoomsEditor() {
        RoomsEditActivity_.intentFor(this).startForResult(1);


        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    // RoomsFragmentInjected runs this on a background thread
    public void loadData() {
        roomStore.refresh(new RoomsLoadCallback(this));
    }

    public void onDataLoaded() {
        // Both checks skip the update when a load finishes after the view or adapter is gone.
        if (refreshLayout == null || adapter == null) return;

        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }


    public HomeActivity getHostActivity() {
        // The host must be a HomeActivity, or this cast throws.
        return (HomeActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The new room screen and the editor both use request code 1, so only the result code
        // decides whether to reload.
        if (resultCode == Activity.RESULT_OK) {
            refreshWithDelay(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        recyclerView.getAdapter().notifyDataSetChanged();
    }

}
