/*
 * Turns the live grid fragment's devices into stream cells, records each bound cell in the
 * fragment's gridItemViews at its position, and stops a cell's stream when the cell is recycled.
 * While visibleToUser is false, getItems returns a new empty list.
 */
package com.welreto.smarthome.livegrid;

import android.util.Log;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

class GridAdapter extends BaseListAdapter<UserDeviceDTO, DeviceStreamView> {

    final LiveGridFragment owner;

    GridAdapter(LiveGridFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected DeviceStreamView createItemView(ViewGroup parent, int viewType) {
        return DeviceItemView.create(owner.getActivity());
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        return owner.visibleToUser ? owner.gridDevices : new ArrayList<UserDeviceDTO>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled cell is only reused at the same
        // position.
        return position;
    }

    @Override
    public void onViewRecycled(ViewHolder<DeviceStreamView> holder) {
        super.onViewRecycled(holder);
        // Streaming stops once the cell is handed back for reuse.
        holder.getView().stopStreaming();

        Log.e("asdasd", "destroyyyyy");
    }

    @Override
    public void onBindViewHolder(ViewHolder<DeviceStreamView> holder, int position) {
        final DeviceStreamView view = holder.getView();
        final UserDeviceDTO userDevice = getItems().get(position);

        Log.e("asdasd", "view bound: " + position);

        // The view is kept at its position; the list grows with nulls up to it.
        while (owner.gridItemViews.size() <= position) {
            owner.gridItemViews.add(null);
        }
        owner.gridItemViews.set(position, view);

        view.bindDevice(userDevice);
    }
}
