/*
 * Supplies rows for the list of devices that can be added to a dashboard. It reads them straight
 * from the activity's selectedDevices field, which AvailableDevicesCallback sets on success.
 */
package com.welreto.smarthome;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.dashboard.AddDeviceItemView;
import com.welreto.smarthome.dashboard.AddDeviceItemView_;

import java.util.List;

class DashboardAddDeviceListAdapter extends BaseListAdapter<DeviceVO, AddDeviceItemView> {
    final DashboardAddDeviceActivityBase activity;

    DashboardAddDeviceListAdapter(DashboardAddDeviceActivityBase dashboardAddDeviceActivityBase) {
        this.activity = dashboardAddDeviceActivityBase;
    }

    @Override
    protected List<DeviceVO> getItems() {
        // Returns the activity's current list on each call, so replacing the field and refreshing
        // shows the new devices.
        return this.activity.selectedDevices;
    }

    @Override
    protected AddDeviceItemView createItemView(ViewGroup parent, int viewType) {
        // Builds each item view with the application context; parent and viewType are not used.
        return AddDeviceItemView_.create(this.activity.getApplicationContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder<AddDeviceItemView> holder, int position) {
        // The position indexes the same list that getItems returns.
        holder.getView().bind(getItems().get(position));
    }
}
