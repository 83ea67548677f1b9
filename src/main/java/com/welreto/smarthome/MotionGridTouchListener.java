package com.welreto.smarthome;

import android.view.MotionEvent;
import android.view.View;

class MotionGridTouchListener implements View.OnTouchListener {

    final MotionDetectionConfigActivity activity;

    // Value used to decide if the user wants to select or deselect the touched cells.
    private boolean drawing;

    /**
     * Starts in select mode until the first ACTION_DOWN decides.
     */
    MotionGridTouchListener(MotionDetectionConfigActivity activity) {

        this.activity = activity;
        this.drawing = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The grid has 22 columns and 18 rows.
        float squareWidth = v.getMeasuredWidth() / 22.0F;
        float squareHeight = v.getMeasuredHeight() / 18.0F;

        // Get column and row.
        int col = (int) Math.round(Math.floor(event.getX() / squareWidth));
        int row = (int) Math.round(Math.floor(event.getY() / squareHeight));

        // Normalize position
        if (col >= 22) col = 21;
        if (row >= 18) row = 17;

        // Normalize boundaries.
        if (col < 0) col = 0;
        if (row < 0) row = 0;

        // Get the targeted cell.
        final MotionDetectionConfigActivity.GridCell cell = (MotionDetectionConfigActivity.GridCell) activity.gridView.getAdapter().getItem(row * 22 + col);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Invert the drawing for the full drag and drop operation.
            drawing = !cell.selected;
        }

        // Select/deselect the cell depending on the drawing state.
        if (cell.selected != drawing) {
            cell.selected = drawing;
            activity.gridView.invalidateViews();
            return true;
        }

        return false;
    }
}
