/*
 * Reacts to the outcome of a user-data request for DeviceManagerActivity: all three outcomes end
 * by hiding activity.loadingIndicator when it is present, and success refreshes the empty-state
 * view first.
 */
package com.welreto.smarthome;

import android.util.Log;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ViewVisibilityHelper;

/**
 * Callback for loading user data in the device manager.
 */
class DeviceLoadCallback extends UserDataRestServiceWrapper.GetUserDataCallback {
    final DeviceManagerActivity activity;

    DeviceLoadCallback(final DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final CommonException exception) {
        Log.e("WelreTo", "error", exception);
        activity.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(final GetUserDataResponseVO result) {
        // With no indicator set, success returns early and touches neither the empty view nor the
        // indicator.
        if (null == activity.loadingIndicator) {
            return;
        }

        activity.updateEmptyView();
        activity.loadingIndicator.hide();
    }

    @Override
    public void rollback() {
        // The field is read once into a local, so the null check and the hide call act on the same
        // object.
        final ViewVisibilityHelper indicator = activity.loadingIndicator;
        if (null == indicator) {
            return;
        }

        indicator.hide();
    }
}
