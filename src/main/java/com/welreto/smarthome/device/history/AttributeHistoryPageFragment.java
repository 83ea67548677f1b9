package com.welreto.smarthome.device.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

/**
 * Fragment for displaying history attribute.
 */
public final class AttributeHistoryPageFragment extends AttributeHistoryFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private View rootView;

    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    private void registerInjector(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // yields null fields.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        minimumValue = finder.a(R.id.minimumValue);
        averageValue = finder.a(R.id.averageValue);
        maximumValue = finder.a(R.id.maximumValue);
        chart = finder.a(R.id.chart);
        // Runs right after binding because it writes to the text views and the chart.
        showStatistics();

    }

    @Override
    public void renderChart() {
        // Posts the drawing instead of drawing now; the runnable calls back into the base
        // implementation.
        g.a.a.d_2.a("", new FragmentRefreshRunnable(this), 0l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.a.a.b.c_2 viewInjector = g.a.a.b.c_2.a(this.viewInjector);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(viewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base view if any, otherwise inflates the page layout unattached, leaving
        // attachment to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_attribute_history_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so the destroyed view hierarchy is not kept alive with the
        // fragment.
        rootView = null;
        minimumValue = null;
        averageValue = null;
        maximumValue = null;
        chart = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds only once onCreateView has stored rootView, which the id lookup needs.
        viewInjector.a((g.a.a.b.a_2) this);
    }

    public static AttributeHistoryPageFragmentBuilder newBuilder() {
        return new AttributeHistoryPageFragmentBuilder();
    }

    public static class AttributeHistoryPageFragmentBuilder extends g.a.a.a.d_2<AttributeHistoryPageFragmentBuilder, AttributeHistoryFragment> {
        public AttributeHistoryFragment a() {
            AttributeHistoryFragment fragment_ = new AttributeHistoryPageFragment();
            // The arguments carry the "attribute" entry that showStatistics reads.
            fragment_.setArguments(a);
            return fragment_;
        }
    }

    // base implementation, run by the posted runnable
    void superRenderChart() {
        super.renderChart();
    }

}
