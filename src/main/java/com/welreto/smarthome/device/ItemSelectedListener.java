/*
 * Spinner handler for the new lock code screen. Selecting position 1 sets repeating, any other
 * position clears it, and the display is redrawn on each selection.
 */
package com.welreto.smarthome.device;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final LockNewCodeActivity activity;

    ItemSelectedListener(LockNewCodeActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long itemId) {
        activity.repeating = pos == 1;
        activity.updateDisplay();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
