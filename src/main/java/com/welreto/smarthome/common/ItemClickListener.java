/*
 * Click handler shared by all items. It maps the tapped child to its adapter position, which can
 * be NO_POSITION while the data is changing, and passes it to the owner's item-click listener.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ItemTouchAttacher owner;

    ItemClickListener(ItemTouchAttacher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            RecyclerView.ViewHolder holder = owner.recyclerView.getChildViewHolder(v);
            owner.clickListener.onItemClick(owner.recyclerView, holder.getAdapterPosition(), v);
        }
    }
}
