/*
 * Connects ItemTouchHelper to an ItemEditCallback. A long press starts a vertical drag, and each
 * time the dragged row passes another, that becomes a move call with both adapter positions, which
 * the listener uses to reorder its data. Start and end swipe directions appear in the movement
 * flags, but isItemViewSwipeEnabled returns false.
 */
package com.welreto.smarthome.roomedit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Turns drag and swipe gestures into move and remove calls on the listener.
 */
public class RoomDeviceTouchCallback extends ItemTouchHelper.Callback {

    private final ItemEditCallback listener;

    public RoomDeviceTouchCallback(ItemEditCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up/down, swipe start/end
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder destination) {
        listener.move(source.getAdapterPosition(), destination.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking the
        // drag from the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int swipeDir) {
        listener.remove(holder.getAdapterPosition());
    }
}
