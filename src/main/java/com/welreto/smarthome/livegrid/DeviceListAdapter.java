/*
 * Lists user devices for the choose-camera activity, building each row as a RoomAddDeviceItemView
 * from the application context and binding the item at its position. The list is kept as the
 * reference passed in, so later changes to it appear on the next bind.
 */
package com.welreto.smarthome.livegrid;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.List;

class DeviceListAdapter extends BaseListAdapter<UserDeviceDTO, DeviceListItemView> {

    final LiveGridChooseCameraActivity owner;
    final List items;

    DeviceListAdapter(LiveGridChooseCameraActivity owner, List items)
    {
        this.owner = owner;
        this.items = items;
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        return items;
    }

    @Override
    protected DeviceListItemView createItemView(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row uses the same view class.
        return RoomAddDeviceItemView.create(owner.getApplicationContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder<DeviceListItemView> holder, int position) {
        DeviceListItemView view = holder.getView();
        UserDeviceDTO userDevice = getItems().get(position);

        view.bind(userDevice);
    }
}
