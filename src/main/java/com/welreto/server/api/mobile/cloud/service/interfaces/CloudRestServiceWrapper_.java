package com.welreto.server.api.mobile.cloud.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

/**
 * Supplies the base class's fields. Every getInstance_ call builds a new instance with its own
 * CloudRestService_, so nothing is shared between instances.
 */
public final class CloudRestServiceWrapper_
    extends CloudRestServiceWrapper {

    private Context appContext_;

    private CloudRestServiceWrapper_(Context context) {
        appContext_ = context;
        init_();
    }

    public static CloudRestServiceWrapper_ getInstance_(Context context) {
        return new CloudRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext_);
        context = appContext_;
        restService = new CloudRestService_(context);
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
