/*
 * Builds a UserDataRestServiceWrapper from one Android Context by setting its connectivity
 * manager, shared client settings, context and a new UserDataRestService_. Each getInstance_ call
 * returns a new wrapper, and rebind reruns the same setup for another context, replacing every
 * field, including the REST service.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

public final class UserDataRestServiceWrapper_
    extends UserDataRestServiceWrapper {

    private Context appContext_;

    private UserDataRestServiceWrapper_(Context context) {
        appContext_ = context;
        init_();
    }

    public static UserDataRestServiceWrapper_ getInstance_(Context context) {
        return new UserDataRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) appContext_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(appContext_);
        context = appContext_;
        restService = new UserDataRestService_(context);
    }

    public void rebind(Context context) {
        appContext_ = context;
        init_();
    }

}
