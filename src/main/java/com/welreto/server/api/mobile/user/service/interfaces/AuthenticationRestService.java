/*
 * Contract for the account and session operations: token binding, password change and reset,
 * username check, login, logout and registration. Each operation takes a single request message
 * and returns its own response message type. The interface fixes only these request and response
 * pairs, leaving validation, state and error handling to the implementing class.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import com.welreto.server.api.mobile.user.message.BindTokenRequestVO;
import com.welreto.server.api.mobile.user.message.BindTokenResponseVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;
import com.welreto.server.api.mobile.user.message.ChangePasswordResponseVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameRequestVO;
import com.welreto.server.api.mobile.user.message.CheckUsernameResponseVO;
import com.welreto.server.api.mobile.user.message.LoginRequestVO;
import com.welreto.server.api.mobile.user.message.LoginResponseVO;
import com.welreto.server.api.mobile.user.message.LogoutRequestVO;
import com.welreto.server.api.mobile.user.message.LogoutResponseVO;
import com.welreto.server.api.mobile.user.message.PasswordResetRequestVO;
import com.welreto.server.api.mobile.user.message.PasswordResetResponseVO;
import com.welreto.server.api.mobile.user.message.RegisterRequestVO;
import com.welreto.server.api.mobile.user.message.RegisterResponseVO;

/**
 * Methods needed to register to the API,
 * login / logout.
 */
public interface AuthenticationRestService {

	/**
	 * Every method here follows the same pattern of one request object in and one typed response
	 * object out. A new operation should therefore come with its own request and response classes.
	 */
	public BindTokenResponseVO bindToken(BindTokenRequestVO request);

	public ChangePasswordResponseVO changePassword(ChangePasswordRequestVO request);

	public CheckUsernameResponseVO checkUsername(CheckUsernameRequestVO request);

	public LoginResponseVO login(LoginRequestVO request);

	public LogoutResponseVO logout(LogoutRequestVO request);

	public PasswordResetResponseVO passwordReset(PasswordResetRequestVO request);

	public RegisterResponseVO register(RegisterRequestVO request);

}
