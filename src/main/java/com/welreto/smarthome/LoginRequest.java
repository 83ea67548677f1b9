/*
 * Builds a login request by copying the outer activity's login name and password text once, at
 * construction; later edits to the fields are not picked up.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.LoginRequestVO;

class LoginRequest extends LoginRequestVO
{

    final LoginBaseActivity outer;

    LoginRequest(LoginBaseActivity outer)
    {
        this.outer = outer;
        String s = this.outer.loginNameField.getText().toString();
        setLoginname(s);
        String s1 = this.outer.passwordField.getText().toString();
        setPassword(s1);
    }
}
