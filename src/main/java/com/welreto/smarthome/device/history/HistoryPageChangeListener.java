package com.welreto.smarthome.device.history;

import a.b.g.i.F;

/**
 * Change listener for history component pages.
 */
class HistoryPageChangeListener implements F.f_2 {
    final DeviceAttributesHistoryBaseActivity activity;

    HistoryPageChangeListener(DeviceAttributesHistoryBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty, so registering this listener changes nothing in paging.
     */
    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }
}
