/*
 * Binds each lock open log entry to a LockLogItemView. It reads the activity's entries list on
 * every call, so a list replaced by the callback shows after notifyDataSetChanged.
 */
package com.welreto.smarthome.device;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.device.lock.LockLogItemView;
import com.welreto.smarthome.device.lock.LockLogView;

import java.util.List;

class LockOpenLogAdapter extends BaseListAdapter<DeviceLockOpenLogEntryDTO, LockLogView> {
    
    final LockOpenLogActivity activity;

    LockOpenLogAdapter(LockOpenLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder<LockLogView> viewHolder, int position) {
        LockLogView item = viewHolder.getView();
        item.bind(getItems().get(position));
    }

    @Override
    protected LockLogView createItemView(ViewGroup parent, int viewType) {
        // Each new item view is created with the application context, not the parent view's
        // context.
        return LockLogItemView.create(activity.getApplicationContext());
    }

    @Override
    protected List<DeviceLockOpenLogEntryDTO> getItems() {
        return activity.entries;
    }
}
