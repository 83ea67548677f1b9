/*
 * Request for binding a token: the constructor keeps the token in a field and also sets it on the
 * request through setToken.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.BindTokenRequestVO;

class TokenBindingRequest extends BindTokenRequestVO
{

    final LoginBaseActivity outer;
    final String token;

    TokenBindingRequest(LoginBaseActivity outer, String token)
    {
        this.outer = outer;
        this.token = token;
        setToken(this.token);
    }
}
