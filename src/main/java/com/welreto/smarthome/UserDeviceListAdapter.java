/*
 * List adapter for the device manager screen. It reads UserDeviceDTO items from the activity's
 * device repository and binds each one to a DeviceItemView made by DeviceItemLayout.
 */
package com.welreto.smarthome;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.devicemanager.DeviceItemLayout;
import com.welreto.smarthome.devicemanager.DeviceItemView;

import java.util.List;

class UserDeviceListAdapter extends BaseListAdapter<UserDeviceDTO, DeviceItemView> {
    final DeviceManagerActivity activity;

    UserDeviceListAdapter(DeviceManagerActivity deviceManagerActivity) {
        this.activity = deviceManagerActivity;
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        // Calls getDevices on every access, including each bind, so rows follow the repository's
        // current list.
        return this.activity.deviceRepository.getDevices();
    }

    @Override
    protected DeviceItemView createItemView(ViewGroup parent, int viewType) {
        // Builds views with the application context; parent and viewType are ignored.
        return DeviceItemLayout.create(this.activity.getApplicationContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder<DeviceItemView> holder, int position) {
        holder.getView().bind(getItems().get(position));
    }
}
