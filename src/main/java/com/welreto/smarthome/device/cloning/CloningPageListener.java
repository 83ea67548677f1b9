/*
 * Page-change listener that the activity adds to its pager in refreshPages; it keeps the activity,
 * and none of its three callbacks acts on the page events.
 */
package com.welreto.smarthome.device.cloning;

import android.support.v4.view.ViewPager;

class CloningPageListener implements ViewPager.OnPageChangeListener {
    final DeviceCloningActivityBase activity;

    CloningPageListener(DeviceCloningActivityBase activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offset2) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
