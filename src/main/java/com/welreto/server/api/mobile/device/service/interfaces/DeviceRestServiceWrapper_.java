/*
 * Builds a DeviceRestServiceWrapper bound to an Android Context and fills its inherited fields
 * from it. getInstance_ returns a new object on every call. rebind swaps the Context and reruns
 * init_, so every field, including a fresh DeviceRestService_, is rebuilt from the new Context.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

public final class DeviceRestServiceWrapper_ extends DeviceRestServiceWrapper {
    private Context appContext;

    private DeviceRestServiceWrapper_(Context context) {
        appContext = context;
        init_();
    }

    public static DeviceRestServiceWrapper_ getInstance_(Context context) {
        return new DeviceRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext);
        context = appContext;
        restService = new DeviceRestService_(appContext);
    }

    public void rebind(Context context) {
        appContext = context;
        init_();
    }

}
