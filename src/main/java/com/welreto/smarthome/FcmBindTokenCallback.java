package com.welreto.smarthome;

import android.util.Log;

import com.welreto.server.api.mobile.user.message.BindTokenResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * The outcome is only logged under the tag WelreTo. Neither success nor error changes the
 * activity, and rollback does nothing.
 */
class FcmBindTokenCallback
    extends AuthenticationRestServiceWrapper.BindTokenCallback
{

    final LoginBaseActivity outer;

    FcmBindTokenCallback(LoginBaseActivity loginbaseactivity)
    {
        outer = loginbaseactivity;
    }

    @Override
    public void onError(CommonException commonexception) {
        // The exception is passed to Log.i, so its stack trace is kept in the log.
        Log.i("WelreTo", " FCM error", commonexception);
    }

    @Override
    public void onSuccess(BindTokenResponseVO bindtokenresponsevo)
    {
        Log.i("WelreTo", " FCM success");
    }

    @Override
    public void rollback()
    {}
}
