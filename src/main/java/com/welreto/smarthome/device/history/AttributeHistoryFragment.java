/*
 * Shows the history of one device attribute. showStatistics reads the attribute from the fragment
 * arguments, computes minimum, average and maximum with BigDecimal, fills the three text views and
 * then calls renderChart. renderChart builds line data from the entries and passes it to
 * configureChart, which styles the axes and then either sets the data or clears the chart when
 * there are no entries. attribute is filled only in showStatistics, so buildDataSet and
 * configureChart need that call to have run first. baseTime is shared with HistoryTimeFormatter,
 * which adds it back to turn x values into times.
 */
package com.welreto.smarthome.device.history;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeHistoryEntryVO;
import com.welreto.server.api.mobile.device.shared.DeviceAttributeWithHistoryVO;
import com.welreto.smarthome.R;
import com.github.mikephil.charting.charts.LineChart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Page showing the history and statistics of one device attribute.
 */
public class AttributeHistoryFragment extends Fragment {
    private DeviceAttributeWithHistoryVO attribute = null;

    private Typeface tf;
    private int[] colors = new int[]{
            Color.rgb(137, 230, 81),
            Color.rgb(240, 240, 30),
            Color.rgb(89, 199, 250),
            Color.rgb(250, 104, 104)
    };

    /**
     * Bound by the subclass from the page layout; they are null before the view exists and are set
     * back to null when it is destroyed.
     */
    TextView minimumValue;
    TextView averageValue;
    TextView maximumValue;
    LineChart chart;

    /**
     * Time of the first entry; chart x values are epoch milliseconds minus this, so they stay exact
     * as floats.
     */
    long baseTime = 0;

    /**
     * Builds the chart data from the history entries of the attribute.
     *
     * @return line data
     */
    private LineData buildDataSet(int count, float range) {
        ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
        // With no entries, baseTime keeps its earlier value and the data set stays empty.
        if (!attribute.getEntries().isEmpty()) {
            baseTime = attribute.getEntries().get(0).getTime().getTime();
        }
        for (DeviceAttributeHistoryEntryVO e : attribute.getEntries()) {
            // x is the entry time in milliseconds after baseTime and y the parsed value; a
            // non-numeric value throws NumberFormatException.
            values.add(new com.github.mikephil.charting.data.Entry(e.getTime().getTime() - baseTime, Float.parseFloat(e.getValue())));
        }
        // Styling only: the line, the circles and the highlight all use the same color resource,
        // and point values are not drawn.
        com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(values, "DataSet 1");
        set.setLineWidth(3f);
        set.setCircleRadius(5f);
        set.setCircleHoleRadius(2.5f);
        set.setDrawFilled(false);
        set.setColor(getResources().getColor(R.color.historyLineChartLineColor));
        set.setCircleColor(getResources().getColor(R.color.historyLineChartLineColor));
        set.setHighLightColor(getResources().getColor(R.color.historyLineChartLineColor));
        set.setDrawValues(false);
        set.setValueTextSize(15f);
        LineData d = new LineData(set);
        d.setHighlightEnabled(true);
        return d;
    }

    /**
     * Configures chart widget.
     *
     * @param chart chart
     * @param data  data model
     * @param color line color, not used
     */
    private void configureChart(LineChart chart, LineData data, int color) {
        chart.setDrawGridBackground(false);

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // Zoom is horizontal only: with Y scaling off, pinching stretches the time axis while the
        // value range stays fixed.
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setExtraBottomOffset(10);
        chart.setNoDataTextColor(getResources().getColor(R.color.colorPrimaryDark));
        com.github.mikephil.charting.components.LimitLine ll1 = new com.github.mikephil.charting.components.LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);
        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 3600f, 0f);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        // Labels turn x offsets back into times using this fragment's baseTime, so they are
        // correct only once buildDataSet has set it for the current entries.
        xAxis.setValueFormatter(new HistoryTimeFormatter(this));
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(14f);
        Typeface typeface = Typeface.DEFAULT;
        com.github.mikephil.charting.components.YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setDrawLimitLinesBehindData(true);
        com.github.mikephil.charting.components.YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.animateX(1000);
        // An empty entry list clears the chart, so it shows its no-data text in the color set
        // above instead of an empty axis frame.
        if (attribute.getEntries().isEmpty()) {
            chart.clear();
        } else {
            chart.setData(data);
        }
        chart.getLegend().setEnabled(false);
    }

    // shows minimum, average and maximum of the attribute values, then the chart
    public void showStatistics() {
        // Reads the attribute that the pager adapter stored in the arguments under the "attribute"
        // key.
        attribute = (DeviceAttributeWithHistoryVO) getArguments().getSerializable("attribute");

        BigDecimal sum = BigDecimal.ZERO;
        // Null until the first entry, so the first value becomes both minimum and maximum; for
        // example, 1.5, 2, 2 gives minimum 1.5 and maximum 2. With no entries both stay null and
        // their text views keep the text from the layout.
        BigDecimal minimum = null;
        BigDecimal maximum = null;
        for (DeviceAttributeHistoryEntryVO e : attribute.getEntries()) {
            // BigDecimal keeps decimal values exact in the sum; a value that is not a decimal
            // number throws NumberFormatException.
            BigDecimal v = new BigDecimal(e.getValue());
            if (minimum == null || v.compareTo(minimum) < 0) {
                minimum = v;
            }
            if (maximum == null || v.compareTo(maximum) > 0) {
                maximum = v;
            }
            sum = sum.add(v);
        }
        BigDecimal average = BigDecimal.ZERO;
        // Divides to two places: 1.5 + 2 + 2 = 5.5, 5.5 / 3 is shown as 1.83. With no entries the
        // average shows 0.
        if (attribute.getEntries().size() != 0) {
            average = sum.divide(new BigDecimal(attribute.getEntries().size()), 2, RoundingMode.HALF_UP);
        }
        if (minimum != null) {
            minimumValue.setText(minimum.toString());
        }
        if (maximum != null) {
            maximumValue.setText(maximum.toString());
        }
        if (average != null) {
            averageValue.setText(average.toString());
        }

        // Drawn after the text, so the chart uses the attribute just read.
        renderChart();
    }

    public void renderChart() {
        tf = Typeface.DEFAULT;
        LineData data = buildDataSet(36, 100.0f);
        data.setValueTypeface(tf);
        configureChart(chart, data, colors[0]);
    }

}
