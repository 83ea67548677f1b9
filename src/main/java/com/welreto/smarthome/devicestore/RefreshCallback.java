/*
 * Wraps a caller's user-data callback so that a successful fetch first replaces the contents of
 * every list in a UserDataCache and stamps the refresh time, then forwards to the caller. Errors
 * are logged and forwarded, and rollback passes straight through.
 */
package com.welreto.smarthome.devicestore;

import android.util.Log;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.util.Date;

class RefreshCallback extends UserDataRestServiceWrapper.GetUserDataCallback {
    final UserDataRestServiceWrapper.GetUserDataCallback delegate;
    final UserDataCache cache;

    RefreshCallback(UserDataCache cache, UserDataRestServiceWrapper.GetUserDataCallback callback) {
        super();
        this.cache = cache;
        this.delegate = callback;
    }

    @Override
    public void onError(CommonException error)
    {
        Log.e("Error", "Error", error);
        delegate.onError(error);
    }

    @Override
    public void onSuccess(GetUserDataResponseVO response)
    {
        // isStale measures age from this timestamp.
        cache.lastUpdated = new Date();
        // Clearing and refilling the cache's own list objects, instead of replacing them, keeps
        // lists already returned by its getters showing current data.
        cache.getDevices().clear();
        cache.getDevices().addAll(response.getDevices());
        cache.getRooms().clear();
        cache.getRooms().addAll(response.getRooms());
        cache.getDashboardElements().clear();
        cache.getDashboardElements().addAll(response.getDashboardElements());
        cache.getTasks().clear();
        cache.getTasks().addAll(response.getTasks());
        cache.getLiveGrids().clear();
        cache.getLiveGrids().addAll(response.getLiveGrids());
        // The caller is told only after the cache is refilled, so it can read the new data from
        // the cache.
        delegate.onSuccess(response);
    }

    @Override
    public void rollback()
    {
        delegate.rollback();
    }
}
