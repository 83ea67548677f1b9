/*
 * Supplies the concrete wrapper: a factory builds one instance per call and fills the inherited
 * fields from the given Context.
 */
package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

public final class LiveGridRestServiceWrapper_
    extends LiveGridRestServiceWrapper
{

    private Context appContext;

    private LiveGridRestServiceWrapper_(Context context) {
        appContext = context;
        init_();
    }

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static LiveGridRestServiceWrapper_ getInstance_(Context context) {
        return new LiveGridRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext);
        context = appContext;
        restService = new LiveGridRestService_(context);
    }

    /**
     * Re-runs init_ with the new context, so all four inherited fields are replaced, including a
     * new rest service.
     */
    public void rebind(Context context) {
        appContext = context;
        init_();
    }

}
