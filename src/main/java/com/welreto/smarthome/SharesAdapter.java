/*
 * Adapter over the device's shares as strings. getItems reads activity.device.getShares() on each
 * call, and each row is a GrantItemView created from the application context and bound to its
 * string and to the activity.
 */
package com.welreto.smarthome;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.devicemanager.GrantItemLayout;
import com.welreto.smarthome.devicemanager.GrantItemView;

import java.util.List;

class SharesAdapter extends BaseListAdapter<String, GrantItemView>
{

    final DeviceManagerDetailsActivity activity;

    SharesAdapter(DeviceManagerDetailsActivity devicemanagerdetailsactivity)
    {
        activity = devicemanagerdetailsactivity;
    }

    @Override
    public void onBindViewHolder(ViewHolder<GrantItemView> viewHolder, int i) {
        GrantItemView grantitemview = viewHolder.getView();
        // Position i indexes the list returned by getItems, so it must stay within that list's
        // size.
        String obj = getItems().get(i);
        DeviceManagerDetailsActivity devicemanagerdetailsactivity = activity;
        grantitemview.bind(obj, devicemanagerdetailsactivity);
    }

    @Override
    protected GrantItemView createItemView(ViewGroup viewgroup, int i)
    {
        Context context = activity.getApplicationContext();
        return GrantItemLayout.create(context);
    }

    @Override
    protected List<String> getItems()
    {
        // Requires activity.device to be non-null whenever the adapter asks for items.
        return activity.device.getShares();
    }
}
