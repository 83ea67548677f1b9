/*
 * Picker click handler that makes the tapped target the page's selection and returns to the
 * summary; nothing is saved until Save.
 */
package com.welreto.smarthome.device.cloning;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.device.shared.CloningTargetVO;
import com.welreto.smarthome.common.ItemTouchAttacher;

class TargetClickListener implements ItemTouchAttacher.OnItemClickListener {
    final CloningOptionsFragment fragment;

    TargetClickListener(CloningOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        // position indexes fragment.targets directly, the same list that TargetsAdapter shows.
        CloningTargetVO selectedTarget = fragment.targets.get(position);
        fragment.selectedTarget = selectedTarget;

        fragment.showCurrentSelection();
    }
}
