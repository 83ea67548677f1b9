/*
 * Concrete wrapper that fills the parent's four fields from one Context: the connectivity manager,
 * the shared session, the context itself and a new TaskRestService_. getInstance_ returns a fresh
 * object on each call.
 */
package com.welreto.server.api.mobile.routine.service.interfaces;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welreto.smarthome.common.SharedClientSettings;

public final class TaskRestServiceWrapper_
    extends TaskRestServiceWrapper
{

    private Context context_;

    private TaskRestServiceWrapper_(Context context) {
        context_ = context;
        init_();
    }

    public static TaskRestServiceWrapper_ getInstance_(Context context) {
        return new TaskRestServiceWrapper_(context);
    }

    private void init_() {
        connectivityManager = ((ConnectivityManager) context_.getSystemService(Context.CONNECTIVITY_SERVICE));
        session = SharedClientSettings.getInstance(context_);
        context = context_;
        restService = new TaskRestService_(context_);
    }

    /**
     * Reruns init with another context, replacing the HTTP client and session reference as well.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
