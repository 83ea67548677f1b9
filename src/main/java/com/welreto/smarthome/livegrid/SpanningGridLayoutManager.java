/*
 * A grid layout manager that never scrolls and whose only constructor takes layout attributes.
 * Each route that creates or converts layout params goes through applySpanSize. That method reads
 * the current item count, span count and size, so every item's size reflects those values at the
 * moment its params are made.
 */
package com.welreto.smarthome.livegrid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    private int getAvailableWidth() {
        int width = this.getWidth();
        width -= this.getPaddingRight();
        width -= this.getPaddingLeft();
        return width;
    }

    private int getAvailableHeight() {
        int height = this.getHeight();
        height -= getPaddingBottom();
        height -= getPaddingTop();
        return height;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
        return applySpanSize(params);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }


    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        RecyclerView.LayoutParams params = super.generateLayoutParams(layoutParams);
        return applySpanSize(params);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        RecyclerView.LayoutParams params = super.generateLayoutParams(c, attrs);
        return applySpanSize(params);
    }

    // sizes each item so that all lines together fill the available space
    private RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams params) {
        Log.e("asdasd", "call size");

        // Horizontal case: a width of 1080 minus 40 of padding leaves 1040; with 5 items and 2
        // spans, ceil(5/2) gives 3 lines, so each item is about 347 wide.
        if (getOrientation() == android.support.v7.widget.RecyclerView.HORIZONTAL) {
            double width = getAvailableWidth();
            double columnCount = Math.ceil(1f * getItemCount() / getSpanCount());

            params.width = (int) Math.round(width / columnCount);

        } else if (getOrientation() == android.support.v7.widget.RecyclerView.VERTICAL) {
            // Vertical case: the same line count divides the height, so 960 available over 4 items
            // in 2 spans gives 2 lines of 480 each.
            double height = getAvailableHeight();
            double columnCount = Math.ceil(1f * getItemCount() / getSpanCount());

            params.height = (int) Math.round(height / columnCount);
        }

        return params;
    }
}
