/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, published on JitPack only, not
 * served here). Only the classes and members the app calls (device/history/AttributeHistoryFragment
 * and HistoryTimeFormatter) exist; the LineChart draws one line per data set on its Canvas.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's legend; the app only switches it off.
 */
public class Legend extends ComponentBase {
}
