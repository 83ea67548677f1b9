package com.welreto.server.api.mobile.dashboard.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

/**
 * Supplies the base class's fields. Every getInstance_ call builds a new instance with its own
 * DashboardRestService_, so nothing is shared between instances.
 */
public final class DashboardRestServiceWrapper_
    extends DashboardRestServiceWrapper {

    private Context appContext_;

    private DashboardRestServiceWrapper_(Context context) {
        appContext_ = context;
        init_();
    }

    public static DashboardRestServiceWrapper_ getInstance_(Context context) {
        return new DashboardRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext_);
        context = appContext_;
        restService = new DashboardRestService_(context);
    }

    /**
     * Rebuilds every dependency from the new context, replacing the previous service and
     * connectivity manager.
     */
    public void rebind(Context context) {
        appContext_ = context;
        init_();
    }

}
