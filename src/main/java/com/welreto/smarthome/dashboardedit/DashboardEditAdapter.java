/*
 * Backs the dashboard edit list: each DashboardElementDTO becomes a DashboardElementItemView row,
 * and remove and move edit the given list in place and then notify the RecyclerView. Rows reach
 * remove through the adapter handed to them on bind.
 */
package com.welreto.smarthome.dashboardedit;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.roomedit.ItemEditCallback;

import java.util.Collections;
import java.util.List;

public class DashboardEditAdapter extends BaseListAdapter<DashboardElementDTO, DashboardElementView> implements ItemEditCallback {

    /**
     * Held as passed in, so edits made here also change the caller's list.
     */
    private List<DashboardElementDTO> elements;
    private Context context;

    public DashboardEditAdapter(List<DashboardElementDTO> elements, Context context) {
        this.elements=elements;
        this.context=context;
    }


    @Override
    protected DashboardElementView createItemView(ViewGroup parent, int viewType) {
        return DashboardElementItemView.create(context);
    }

    @Override
    protected List<DashboardElementDTO> getItems() {
        return elements;
    }

    @Override
    public void remove(int position) {
        elements.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void move(int from, int to) {
        // Adjacent swaps shift the entry one step at a time. Moving from 1 to 3 swaps (1,2) then
        // (2,3), so the item lands at 3 and the two items between move up one.
        if (from<to) {
            for (int i=from; i<to; ) {
                Collections.swap(elements, i, ++i);
            }
        }
        else {
            for (int i=from; i>to; i--) {
                Collections.swap(elements, i, i-1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onBindViewHolder(ViewHolder<DashboardElementView> holder, int position) {
        // Passes this adapter so the view can report its removal.
        holder.getView().bind(position, this, getItems().get(position));
    }
}
