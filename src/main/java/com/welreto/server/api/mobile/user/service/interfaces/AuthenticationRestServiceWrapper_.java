package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

/**
 * Supplies the base class's fields. Every getInstance_ call builds a new instance with its own
 * AuthenticationRestService_, so nothing is shared between instances.
 */
public final class AuthenticationRestServiceWrapper_
    extends AuthenticationRestServiceWrapper {

    private Context appContext_;

    private AuthenticationRestServiceWrapper_(Context context) {
        appContext_ = context;
        init_();
    }

    public static AuthenticationRestServiceWrapper_ getInstance_(Context context) {
        return new AuthenticationRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext_);
        context = appContext_;
        restService = new AuthenticationRestService_(context);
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
