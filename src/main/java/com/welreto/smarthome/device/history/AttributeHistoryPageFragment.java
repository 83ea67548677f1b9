/*
 * Page fragment that binds the history views. onCreate registers this fragment as a view-change
 * listener on its own notifier, onCreateView inflates the page layout, and onViewCreated fires the
 * notifier. That makes onViewChanged bind the statistic text views and the chart, then call
 * showStatistics. renderChart is overridden to post FragmentRefreshRunnable to the UI thread,
 * which calls superRenderChart so the base drawing runs there. onDestroyView clears the root view
 * and the view fields, so internalFindViewById returns null until a new view is created.
 */
package com.welreto.smarthome.device.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.smarthome.R;

/**
 * Fragment for displaying history attribute.
 */
public final class AttributeHistoryPageFragment extends AttributeHistoryFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void registerInjector(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        minimumValue = finder.internalFindViewById(R.id.minimumValue);
        averageValue = finder.internalFindViewById(R.id.averageValue);
        maximumValue = finder.internalFindViewById(R.id.maximumValue);
        chart = finder.internalFindViewById(R.id.chart);
        showStatistics();

    }

    @Override
    public void renderChart() {
        // Posts the base renderChart to the UI thread with no delay, instead of drawing directly.
        org.androidannotations.api.UiThreadExecutor.runTask("", new FragmentRefreshRunnable(this), 0l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and restored after super.onCreate, so only the
        // listener registered during this call goes to this fragment's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view if the base class returns one; otherwise it inflates the page layout
        // without attaching it, because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_attribute_history_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        minimumValue = null;
        averageValue = null;
        maximumValue = null;
        chart = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static AttributeHistoryPageFragmentBuilder newBuilder() {
        return new AttributeHistoryPageFragmentBuilder();
    }

    public static class AttributeHistoryPageFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<AttributeHistoryPageFragmentBuilder, AttributeHistoryFragment> {
        public AttributeHistoryFragment build() {
            // Returns the page subclass under the base type, so callers holding an
            // AttributeHistoryFragment still get view binding and posted drawing.
            AttributeHistoryFragment fragment_ = new AttributeHistoryPageFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    // base implementation, run by the posted runnable
    void superRenderChart() {
        super.renderChart();
    }

}
