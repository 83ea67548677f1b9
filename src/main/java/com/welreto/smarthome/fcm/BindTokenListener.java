/*
 * Receives the result of binding a messaging token to the user's account. All three callbacks have
 * empty bodies, so success, rollback and error leave the app unchanged. The service reference is
 * stored but not read.
 */
package com.welreto.smarthome.fcm;

import com.welreto.server.api.mobile.user.message.BindTokenResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class BindTokenListener extends AuthenticationRestServiceWrapper.BindTokenCallback
{

    final MessagingService service;

    BindTokenListener(MessagingService service)
    {
        this.service = service;
    }

    @Override
    public void onSuccess(BindTokenResponseVO response)
    {

    }

    @Override
    public void rollback()
    {

    }

    @Override
    public void onError(CommonException ex)
    {
    }
}
