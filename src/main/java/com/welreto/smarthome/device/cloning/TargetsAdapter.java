/*
 * Adapter for the picker list that reads the fragment's targets field on every call, creates rows
 * through CloningTargetListItem and binds each row to its target.
 */
package com.welreto.smarthome.device.cloning;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.List;

class TargetsAdapter extends BaseListAdapter<CloningTargetVO, CloningTargetItemView> {
    final CloningOptionsFragment fragment;

    TargetsAdapter(CloningOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindItemView(ViewHolder<CloningTargetItemView> viewHolder, int position) {
        CloningTargetItemView itemView = viewHolder.getView();
        CloningTargetVO target = getItems().get(position);
        itemView.bind(target);
    }

    @Override
    protected CloningTargetItemView createItemView(ViewGroup parent, int viewType) {
        return CloningTargetListItem.create(fragment.getContext());
    }


    @Override
    protected List<CloningTargetVO> getItems() {
        // Returns the field itself, so rows stay in step with fragment.targets and with the
        // positions TargetClickListener looks up.
        return fragment.targets;
    }
}
