/*
 * Handles the reply to a request for devices that can be added to a dashboard. On success it
 * stores the returned devices on the activity and posts a refresh to the UI thread; errors and
 * rollback do nothing.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardResponseVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class AvailableDevicesCallback extends DashboardRestServiceWrapper.GetAvailableDevicesForDashboardCallback {
    final DashboardAddDeviceActivityBase activity;

    AvailableDevicesCallback(DashboardAddDeviceActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onError(CommonException exception) {
    }

    @Override
    public void onSuccess(GetAvailableDevicesForDashboardResponseVO response) {
        // The adapter reads this same field, so it is set before the refresh runnable is queued
        // through runOnUiThread.
        this.activity.selectedDevices = response.getDevices();
        this.activity.runOnUiThread(new AdapterRefreshRunnable(this));
    }

    @Override
    public void rollback() {
    }
}
