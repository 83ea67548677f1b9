/*
 * Posted by the page fragment's renderChart; it calls superRenderChart so the base chart drawing
 * runs on the UI thread without posting again.
 */
package com.welreto.smarthome.device.history;

/**
 * Renders the chart of a history page.
 */
class FragmentRefreshRunnable implements Runnable {
    final AttributeHistoryPageFragment fragment;

    FragmentRefreshRunnable(AttributeHistoryPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superRenderChart();
    }
}
