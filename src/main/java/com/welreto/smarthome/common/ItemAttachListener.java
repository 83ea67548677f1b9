/*
 * Gives each child the owner's shared click and long-click handlers when RecyclerView attaches it,
 * but only for listener kinds set at that moment. A listener set later reaches only children
 * attached afterwards.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final ItemTouchAttacher owner;

    ItemAttachListener(ItemTouchAttacher owner) {
        this.owner = owner;
    }

    @Override
    public void onChildViewDetachedFromWindow(View v) {
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (owner.clickListener != null) {
            view.setOnClickListener(owner.clickHandler);
        }
        if (owner.longClickListener != null) {
            view.setOnLongClickListener(owner.longClickHandler);
        }
    }
}
