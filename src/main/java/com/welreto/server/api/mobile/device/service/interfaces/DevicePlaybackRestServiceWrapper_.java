/*
 * Builds a ready-to-use playback wrapper by filling in the base class fields from a context. Each
 * getInstance_ call creates a new instance, and rebind refills every field from another context.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

public final class DevicePlaybackRestServiceWrapper_ extends DevicePlaybackRestServiceWrapper {
    private Context appContext;

    private DevicePlaybackRestServiceWrapper_(Context context) {
        appContext = context;
        init_();
    }

    public static DevicePlaybackRestServiceWrapper_ getInstance_(Context context) {
        return new DevicePlaybackRestServiceWrapper_(context);
    }

    /**
     * Assigns all four fields that the request methods need, including a fresh
     * DevicePlaybackRestService_ for the given context.
     */
    private void init_() {
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        session = SharedClientSettings.getInstance(appContext);
        context = appContext;
        restService = new DevicePlaybackRestService_(appContext);
    }

    /**
     * Replaces the context and rebuilds all the fields, so requests made afterwards use the new
     * context's services and settings.
     */
    public void rebind(Context context) {
        appContext = context;
        init_();
    }
}
