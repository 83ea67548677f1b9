/*
 * Toggles a slot of the grid editor when it is tapped. A filled slot is emptied in place and the
 * grid redrawn. An empty slot opens the camera chooser in select-only mode with a snapshot of the
 * current unsaved layout, so the chooser can leave out cameras already placed and return its pick
 * for this position.
 */
package com.welreto.smarthome.livegrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ItemTouchAttacher;

import java.util.ArrayList;

class GridSlotClickListener implements ItemTouchAttacher.OnItemClickListener {

    final LiveGridEditActivity activity;

    GridSlotClickListener(LiveGridEditActivity livegridedit) {
        activity = livegridedit;
    }

    @Override
    public void onItemClick(RecyclerView recyclerview, int i, View view) {
        UserDeviceDTO gridItem = activity.devices.get(i);

        if (gridItem != null) {
            //Remove grid item from slot
            activity.devices.set(i, null);
            activity.gridView.getAdapter().notifyDataSetChanged();
        } else {
            //Start activity to choose device for slot

            //Read current instance state
            LiveGridDTO liveGrid = new LiveGridDTO();
            liveGrid.setElements(new ArrayList<DashboardElementDTO>());
            // Only the id comes from currentGrid. The elements are rebuilt from the unsaved slots
            // in devices.
            liveGrid.setId(activity.currentGrid.getId());

            // The slot index j becomes the element position. For example, devices [camA, null,
            // camB] yields elements at positions 0 and 2.
            for (int j = 0; j < activity.devices.size(); j++) {
                UserDeviceDTO d = activity.devices.get(j);
                if (d == null) {
                    continue;
                }
                DashboardElementDTO element = new DashboardElementDTO();
                element.setPosition(j);
                element.setDeviceId(d.getDevice().getId());

                liveGrid.getElements().add(element);
            }
            // The chooser answers request 125 with result 340, carrying liveGridPosition and
            // deviceId.
            LiveGridChooseCameraActivity_.builder(activity)
                    .extra("liveGrid", liveGrid)
                    .extra("liveGridPosition", i)
                    .extra("onlySelect", true)
                    .startForResult(125);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }
}
