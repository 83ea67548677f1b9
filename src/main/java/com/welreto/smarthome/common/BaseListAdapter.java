/*
 * Generic RecyclerView adapter base. Subclasses supply the backing list and the item-view factory;
 * the base wraps each created view in a ViewHolder<V> and takes the item count and item lookup
 * from that list. getItems is read on every count and lookup, so it must return the current data.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T, V extends View> extends RecyclerView.Adapter<ViewHolder<V>> {

    @Override
    public final ViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder<V>(createItemView(parent, viewType));
    }

    /**
     * The one bind hook: an adapter overrides either this or bindItemView, which it calls.
     */
    @Override
    public void onBindViewHolder(ViewHolder<V> holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder<V> holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Positions outside 0..getItemCount()-1 throw IndexOutOfBoundsException from List.get.
     */
    public T getItem(int position) {
        return getItems().get(position);
    }

    protected abstract List<T> getItems();

    protected abstract V createItemView(ViewGroup parent, int viewType);
}
