/*
 * Feeds the fragment's visible devices into the list, creating InflatedDeviceItemView rows or
 * reusing recycled ones, and binds each to the repository's current record for that device id.
 */
package com.welreto.smarthome.devices;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;

/**
 * Devices list adapter.
 */
class DevicesAdapter extends BaseAdapter {

    final DevicesFragmentBase fragment;

    DevicesAdapter(DevicesFragmentBase fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-reads the visible list on every call; with offline hiding on, that list is rebuilt by
     * filtering all cameras each time.
     */
    @Override
    public int getCount() {
        // count cameras
        return fragment.getVisibleDevices().size();
    }

    @Override
    public UserDeviceDTO getItem(int position) {
        return fragment.getVisibleDevices().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids change when the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserDeviceDTO item = getItem(position);

        BaseDeviceItemView view;
        // create view if there is none to reuse
        if (convertView == null) {
            // inflate list item view
            view = InflatedDeviceItemView.create(fragment.getContext());
        } else {
            view = (BaseDeviceItemView) convertView;
        }
        // populate view data
        view.bind(fragment.deviceRepository.findDevice(item.getDevice().getId()));
        // On Lollipop and later the first child, the inflated row layout, gets the item background
        // and is clipped to its outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getChildAt(0).setBackgroundResource(R.drawable.devices_list_item_background);
            view.getChildAt(0).setClipToOutline(true);
        }
        return view;
    }

}
