/*
 * Opens a screen when a live grid cell is tapped. A filled cell opens the device screen for its
 * device, and an empty cell opens the camera chooser for that slot. The slide-in transition is
 * applied after either start.
 */
package com.welreto.smarthome.livegrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.DeviceWrapperActivity_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ItemTouchAttacher;

class GridItemClickListener implements ItemTouchAttacher.OnItemClickListener{

    final LiveGridFragment owner;

    GridItemClickListener(LiveGridFragment owner)
    {
        this.owner=owner;
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        UserDeviceDTO dto = owner.gridDevices.get(position);

        // A null entry in gridDevices marks an empty slot. The chooser receives the grid and the
        // slot position, and its result returns under request code 125 instead of 0.
        if (dto != null) {
            // device wrapper activity
            DeviceWrapperActivity_.IntentBuilder_ intentBuilder = DeviceWrapperActivity_.intentBuilder(owner);
            intentBuilder.extra("device", dto);
            intentBuilder.startForResult(0);
        } else{
            // choose camera activity
            LiveGridChooseCameraActivity_.LiveGridChooseCameraIntentBuilder intentBuilder = LiveGridChooseCameraActivity_.builder(owner);
            intentBuilder.extra("liveGrid", owner.liveGrid);
            intentBuilder.extra("liveGridPosition", position);
            intentBuilder.startForResult(125);
        }

        owner.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
