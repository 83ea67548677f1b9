package com.welreto.smarthome.device;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.device.lock.LockCodeItemView;
import com.welreto.smarthome.device.lock.LockCodeView;

import java.util.List;

/**
 * Adapts the lock code activity's code list to a recycler list of LockCodeView rows.
 */
class LockCodeAdapter extends BaseListAdapter<DeviceLockCodeDTO, LockCodeView> {
    final LockCodesActivity owner;


    LockCodeAdapter(LockCodesActivity paramLockCodesActivity) {
        this.owner = paramLockCodesActivity;
    }


    @Override
    public void onBindViewHolder(ViewHolder<LockCodeView> paramViewHolder, int paramInt) {
        // Each row is bound to the item at its own position, read from the activity's list at bind
        // time.
        paramViewHolder.getView().bind(getItems().get(paramInt));

    }

    @Override
    protected LockCodeView createItemView(ViewGroup parent, int viewType) {
        // Rows are built with the application context, not the activity.
        return LockCodeItemView.create(this.owner.getApplicationContext());
    }


    @Override
    protected List<DeviceLockCodeDTO> getItems() {
        // Returns the activity's own list object, so changes to owner.codes appear at the next
        // bind.
        return this.owner.codes;
    }
}
