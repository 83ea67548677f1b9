/*
 * Declares the single user-data operation, which takes a request object and returns its response
 * object synchronously.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import com.welreto.server.api.mobile.user.message.GetUserDataRequestVO;
import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;

public interface UserDataRestService {
    public GetUserDataResponseVO getUserData(GetUserDataRequestVO request);
}
