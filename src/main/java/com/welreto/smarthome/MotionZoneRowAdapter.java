/*
 * Supplies one view per entry of the activity's cells array. Each view is a full-width row of
 * fixed height whose background shows whether the cell is selected.
 */
package com.welreto.smarthome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

class MotionZoneRowAdapter extends BaseAdapter {

    final int rowHeight;
    final MotionDetectionConfigActivity activityRef;

    MotionZoneRowAdapter(MotionDetectionConfigActivity activity, int rowHeight) {

        this.activityRef = activity;
        this.rowHeight = rowHeight;
    }

    @Override
    public int getCount() {
        return this.activityRef.cells.length;
    }

    @Override
    public MotionDetectionConfigActivity.GridCell getItem(int position) {
        return this.activityRef.cells[position];
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so items cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // If the view is new and needs to be created.
        LinearLayout row = (LinearLayout) convertView;

        // Only new views get layout params; a recycled row keeps the ones it was created with.
        if(convertView == null) {
            // Creates a cell.
            row = new LinearLayout(this.activityRef);

            // Full width, fixed row height.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, this.rowHeight);

            row.setLayoutParams(param);
        }

        // Set the cell activation/deactivation.
        int color = getItem(position).selected ? R.color.motionDetectionSelected : R.color.motionDetectionUnselected;

        // The background is reset on every bind, because a recycled row may still carry the colour
        // of a cell at another position.
        row.setBackgroundResource(color);

        // Return the row.
        return row;
    }


}
