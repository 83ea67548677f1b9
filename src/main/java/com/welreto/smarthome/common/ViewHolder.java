/*
 * RecyclerView holder that keeps the item view under its concrete type V, so binders can use it
 * without casting.
 */
package com.welreto.smarthome.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewHolder(V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
