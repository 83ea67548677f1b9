package com.welreto.smarthome.roomedit;

/**
 * Receives remove and move events for room device items
 */
public interface ItemEditCallback {

    /**
     * itemPosition is an index into the list as it stands at the time of the call.
     */
    void remove(int itemPosition);

    /**
     * fromPosition is the item's index before the move, and toPosition is the index it ends at.
     */
    void move(int fromPosition, int toPosition);
}
