/*
 * Feeds the doorbell list view from the fragment's getDevices list, so the count and the items
 * follow the offline filter on every call. Each row is a reused or newly inflated device item
 * view, bound to the repository's entry for that device.
 */
package com.welreto.smarthome.doorbells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devices.BaseDeviceItemView;
import com.welreto.smarthome.devices.InflatedDeviceItemView;

class DoorbellAdapter extends BaseAdapter {

    final DoorbellsBaseFragment fragment;

    DoorbellAdapter(DoorbellsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.getDevices().size();
    }

    @Override
    public UserDeviceDTO getItem(int position) {
        return fragment.getDevices().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow list positions, not device ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseDeviceItemView v;
        final UserDeviceDTO ud = getItem(position);

        if (null == convertView) {
            v = InflatedDeviceItemView.create(fragment.getContext());
        } else {
            v = (BaseDeviceItemView) convertView;
        }
        // Binds the repository's entry, looked up by the device id, rather than the list item
        // itself.
        final UserDeviceDTO d = fragment.deviceRepository.findDevice(ud.getDevice().getId());
        v.bind(d);

        // setClipToOutline exists only from API 21, so older versions keep the default row
        // background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            v.getChildAt(0).setBackgroundResource(R.drawable.devices_list_item_background);
            v.getChildAt(0).setClipToOutline(true);
        }
        return v;
    }
}
