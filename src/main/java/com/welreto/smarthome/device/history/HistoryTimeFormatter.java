package com.welreto.smarthome.device.history;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatter for time on X axis of history graph.
 */
class HistoryTimeFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
    final AttributeHistoryFragment owner;

    HistoryTimeFormatter(AttributeHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Value is milliseconds after the fragment's baseTime, from buildDataSet, shown as
        // month.day hour:minute in the default time zone.
        Date date = new Date(owner.baseTime + (long) value);
        return new SimpleDateFormat("MM.dd HH:mm").format(date);
    }
}
