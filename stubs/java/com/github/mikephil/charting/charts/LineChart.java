/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, published on JitPack only, not
 * served here). Only the classes and members the app calls (device/history/AttributeHistoryFragment
 * and HistoryTimeFormatter) exist; the LineChart draws one line per data set on its Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line chart: the points of each data set joined by a line over x, with circles at the points,
 * the left axis labelled with the lowest and highest value and the x axis with the first and last
 * x through its formatter. Touch, drag, scale and animation settings are kept but not acted on:
 * the chart is drawn whole, without gestures.
 */
public class LineChart extends View {

    private LineData data = null;

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    /**
     * The description and the legend are never drawn in this stub, whatever their enabled flag;
     * MPAndroidChart draws both while they are enabled.
     */
    private final Description description = new Description();

    private final Legend legend = new Legend();

    /**
     * This stub starts with the grid background on; MPAndroidChart starts with it off, so its
     * background is painted only after setDrawGridBackground(true).
     */
    private boolean drawGridBackground = true;

    private boolean touchEnabled = true;

    private boolean dragEnabled = true;

    private boolean scaleXEnabled = true;

    private boolean scaleYEnabled = true;

    private boolean pinchZoom = false;

    private float extraBottomOffset = 0f;

    private int noDataTextColor = Color.rgb(247, 189, 51);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /**
     * Extra room below the chart, in dp.
     */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Removes the data; the chart then shows its no-data text.
     */
    public void clear() {
        this.data = null;
        invalidate();
    }

    /**
     * Redraws the chart; the line appears at once instead of growing over durationMillis.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // The value range is exactly the lowest and highest point, with no margin. By default,
        // MPAndroidChart's y axis adds 10% of the range above and below the data.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // A single x or y value still gets a range, so the point lands inside the chart.
        if (maxX == minX) {
            maxX = minX + 1f;
        }
        if (maxY == minY) {
            maxY = minY + 1f;
            minY = minY - 1f;
        }

        float xTextSize = dp(xAxis.getTextSize());
        float yTextSize = dp(axisLeft.getTextSize());
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? yTextSize * 4f : dp(8f));
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yTextSize * 4f : dp(8f));
        float top = getPaddingTop() + dp(8f);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset)
                - (xAxis.isEnabled() ? xTextSize * 3f : dp(8f));
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Grid: a horizontal line at the lowest and highest value, a vertical one at each end.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.LTGRAY);
        float[] yDash = axisLeft.getGridDash();
        paint.setPathEffect(yDash == null ? null : new DashPathEffect(new float[]{yDash[0], yDash[1]}, yDash[2]));
        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        float[] xDash = xAxis.getGridDash();
        paint.setPathEffect(xDash == null ? null : new DashPathEffect(new float[]{xDash[0], xDash[1]}, xDash[2]));
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(right, top, right, bottom, paint);
        paint.setPathEffect(null);

        if (axisLeft.isDrawZeroLineEnabled() && minY < 0 && maxY > 0) {
            float zeroY = bottom - (0 - minY) / (maxY - minY) * (bottom - top);
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, zeroY, right, zeroY, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // Only the left axis gets labels here. An enabled right axis only reserves its margin in
        // this stub; MPAndroidChart also draws the right axis labels.
        if (axisLeft.isEnabled()) {
            paint.setTextSize(yTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axisLeft.getFormattedLabel(maxY), left - dp(4f), top + yTextSize / 2f, paint);
            canvas.drawText(axisLeft.getFormattedLabel(minY), left - dp(4f), bottom + yTextSize / 2f, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setTextSize(xTextSize);
            paint.setTextAlign(Paint.Align.LEFT);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - dp(4f) : bottom + xTextSize * 1.5f;
            drawXLabel(canvas, xAxis.getFormattedLabel(minX), left, labelY);
            drawXLabel(canvas, xAxis.getFormattedLabel(maxX), right - xTextSize * 4f, labelY);
        }

        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntries().isEmpty()) {
                continue;
            }
            Path line = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = left + (e.getX() - minX) / (maxX - minX) * (right - left);
                float py = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                if (first) {
                    line.moveTo(px, py);
                    first = false;
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                Entry last = set.getEntries().get(set.getEntries().size() - 1);
                Entry start = set.getEntries().get(0);
                fill.lineTo(left + (last.getX() - minX) / (maxX - minX) * (right - left), bottom);
                fill.lineTo(left + (start.getX() - minX) / (maxX - minX) * (right - left), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(data.getValueTypeface());
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getEntries()) {
                float px = left + (e.getX() - minX) / (maxX - minX) * (right - left);
                float py = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(String.valueOf(e.getY()), px, py - dp(set.getCircleRadius()) - dp(2f), paint);
                }
            }
            paint.setTypeface(null);
        }
    }

    /**
     * Draws an x label turned by the axis' label rotation angle around its start.
     */
    private void drawXLabel(Canvas canvas, String text, float x, float y) {
        canvas.save();
        canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
