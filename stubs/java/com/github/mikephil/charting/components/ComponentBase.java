/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, published on JitPack only, not
 * served here). Only the classes and members the app calls (device/history/AttributeHistoryFragment
 * and HistoryTimeFormatter) exist; the LineChart draws one line per data set on its Canvas.
 */
package com.github.mikephil.charting.components;

/**
 * What every chart component has: whether it is drawn, and its text size in dp.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;

    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
