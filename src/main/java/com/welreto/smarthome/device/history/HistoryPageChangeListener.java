/*
 * Page change listener that refreshPages attaches to the history pager; all three callbacks have
 * empty bodies, so scrolling and page selection trigger nothing here.
 */
package com.welreto.smarthome.device.history;

import android.support.v4.view.ViewPager;

/**
 * Change listener for history component pages.
 */
class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final DeviceAttributesHistoryBaseActivity activity;

    HistoryPageChangeListener(DeviceAttributesHistoryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
