/*
 * Builds a DeviceLockRestServiceWrapper bound to an Android Context, with init_ filling its
 * connectivity manager, session settings, context and REST service. Each getInstance_ call creates
 * a new wrapper, and rebind swaps the context and reruns init_, which replaces all four
 * dependencies.
 */
package com.welreto.server.api.mobile.device.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings_;

public final class DeviceLockRestServiceWrapper_
    extends DeviceLockRestServiceWrapper
{

    private Context context_;

    private DeviceLockRestServiceWrapper_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceLockRestServiceWrapper_ getInstance_(Context context) {
        return new DeviceLockRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) context_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings_.getInstance(context_);
        context = context_;
        restService = new DeviceLockRestService_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
