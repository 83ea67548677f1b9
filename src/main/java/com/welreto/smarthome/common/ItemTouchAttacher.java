/*
 * Adds item click and long-click callbacks to a RecyclerView, which has none of its own. attachTo
 * keeps one instance per RecyclerView by storing it as a view tag. The constructor registers a
 * child-attach listener that gives each newly attached item the shared handlers, and those
 * handlers look up the listeners at click time.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.smarthome.R;

public class ItemTouchAttacher {

    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    View.OnClickListener clickHandler = new ItemClickListener(this);
    View.OnLongClickListener longClickHandler = new ItemLongClickListener(this);
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new ItemAttachListener(this);
    final RecyclerView recyclerView;

    private ItemTouchAttacher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag makes later attachTo calls return this instance instead of adding a second
        // attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
    }

    public ItemTouchAttacher setOnItemClickListener(ItemTouchAttacher.OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public static ItemTouchAttacher attachTo(RecyclerView recyclerView) {
        ItemTouchAttacher answer = (ItemTouchAttacher) recyclerView.getTag(R.id.item_click_support);
        return answer == null ? new ItemTouchAttacher(recyclerView) : answer;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int i, View view);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int i, View view);
    }
}
