/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, published on JitPack only, not
 * served here). Only the classes and members the app calls (device/history/AttributeHistoryFragment
 * and HistoryTimeFormatter) exist; the LineChart draws one line per data set on its Canvas.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its grid dash pattern, its label formatter and where limit lines go.
 */
public abstract class AxisBase extends ComponentBase {

    protected float[] gridDash = null;

    protected IAxisValueFormatter valueFormatter = null;

    protected boolean drawLimitLinesBehindData = false;

    /**
     * Draws the grid lines dashed: lineLength on, spaceLength off, starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * The set formatter, or the plain number when none is set.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter == null) {
            return String.valueOf(value);
        }
        return valueFormatter.getFormattedValue(value, this);
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        this.drawLimitLinesBehindData = enabled;
    }
}
