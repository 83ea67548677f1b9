/*
 * Request body for token binding; the constructor passes the token into the inherited field
 * through setToken.
 */
package com.welreto.smarthome.fcm;

import com.welreto.server.api.mobile.user.message.BindTokenRequestVO;

class BindTokenRequest extends BindTokenRequestVO
{
    final MessagingService service;
    final String token;

    BindTokenRequest(MessagingService service, String token)
    {
        this.service = service;
        this.token = token;

        setToken(token);
    }
}
