/*
 * The colours come from the fragment's activity in the constructor, so the fragment must be
 * attached by then. onDraw paints the interval bars beneath the hour items, and onDrawOver paints
 * the marker above them. Each horizontal position is the time since rangeStart in hours,
 * multiplied by the pixel width of one hour, minus the RecyclerView's horizontal scroll offset.
 * This keeps the bars lined up with the items as the list scrolls.
 */
package com.welreto.smarthome.device;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;
import com.welreto.smarthome.R;

/**
 * Draws the fragment's recorded intervals as a bar along the bottom of the timeline, at 100dp per
 * hour from rangeStart, and a marker at the centre, where the time shown is.
 */
class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    final PlaybackFragment fragment;

    private final Paint intervalPaint = new Paint();
    private final Paint markerPaint = new Paint();

    TimelineItemDecoration(PlaybackFragment fragment) {
        this.fragment = fragment;
        intervalPaint.setColor(ContextCompat.getColor(fragment.getActivity(), R.color.playbackRecordedInterval));
        markerPaint.setColor(ContextCompat.getColor(fragment.getActivity(), R.color.playbackTimeMarker));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no range start there is nothing to measure from, so nothing is drawn and the
        // intervals are not read.
        if (fragment.rangeStart == null) {
            return;
        }
        float hourWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, parent.getResources().getDisplayMetrics());
        float barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        float offset = parent.computeHorizontalScrollOffset();
        long start = fragment.rangeStart.getTime();

        for (RecordedIntervalVO interval : fragment.intervals) {
            // Intervals missing either end cannot be placed and are skipped.
            if (interval.getStart() == null || interval.getEnd() == null) {
                continue;
            }
            // Example: an interval starting 90 minutes after rangeStart, with an hour width of 300
            // px and a scroll offset of 200 px, gives 1.5 × 300 − 200 = 250 px.
            float left = (interval.getStart().getTime() - start) / 3600000f * hourWidth - offset;
            float right = (interval.getEnd().getTime() - start) / 3600000f * hourWidth - offset;
            // This skips only intervals wholly off to the left or right; a partly visible interval
            // is drawn with its full computed ends.
            if (right < 0 || left > parent.getWidth()) {
                continue;
            }
            c.drawRect(left, parent.getHeight() - barHeight, right, parent.getHeight(), intervalPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float markerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, parent.getResources().getDisplayMetrics());
        // The 2dp marker is centred on the middle of the list and runs its full height, where the
        // shown time lies.
        float centre = parent.getWidth() / 2f;
        c.drawRect(centre - markerWidth / 2f, 0, centre + markerWidth / 2f, parent.getHeight(), markerPaint);
    }
}
