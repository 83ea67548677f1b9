/*
 * Long-click handler shared by all items. It forwards the child's adapter position to the owner's
 * long-click listener and returns that listener's result. With no listener set it returns false,
 * so the press is not consumed.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final ItemTouchAttacher owner;

    ItemLongClickListener(ItemTouchAttacher owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.longClickListener != null) {
            RecyclerView.ViewHolder holder = owner.recyclerView.getChildViewHolder(v);
            return owner.longClickListener.onItemLongClick(owner.recyclerView, holder.getAdapterPosition(), v);
        }
        return false;
    }
}
