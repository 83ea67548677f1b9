/*
 * Adapter over the editor's devices list, where each entry is one grid slot and may be null once a
 * slot is cleared. Each position gets a LiveGridItemView created for the edit activity and bound
 * to that entry.
 */
package com.welreto.smarthome.livegrid;

import android.util.Log;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.livegrid.edit.LiveGridItemView;
import com.welreto.smarthome.livegrid.edit.LiveGridItemViewImpl;

import java.util.List;

class DeviceGridAdapter extends BaseListAdapter<UserDeviceDTO, LiveGridItemView> {

    final LiveGridEditActivity activity;

    DeviceGridAdapter(LiveGridEditActivity livegridedit) {
        activity = livegridedit;
    }

    @Override
    protected LiveGridItemView createItemView(ViewGroup viewgroup, int i) {
        return LiveGridItemViewImpl.create(activity);
    }

    @Override
    public void onBindViewHolder(ViewHolder<LiveGridItemView> viewholder, int i) {
        LiveGridItemView griditemview = viewholder.getView();
        UserDeviceDTO item = getItems().get(i);
        Log.e("asdasd", "view bound: " + i);
        griditemview.bind(item);
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView only reuses a
     * view for the same slot index.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        // Reads the activity's list on every call, so changes made there appear after
        // notifyDataSetChanged. One such change is GridSlotClickListener setting a slot to null.
        return activity.devices;
    }
}
