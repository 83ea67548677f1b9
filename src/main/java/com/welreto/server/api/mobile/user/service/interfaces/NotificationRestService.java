/*
 * Declares the clear, get and set notification operations; each takes one request object and
 * returns its matching response object synchronously, and NotificationRestServiceWrapper calls
 * them through this type.
 */
package com.welreto.server.api.mobile.user.service.interfaces;

import com.welreto.server.api.mobile.user.message.ClearNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.ClearNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.SetNotificationsResponseVO;

public interface NotificationRestService {
    public ClearNotificationsResponseVO clearNotifications(ClearNotificationsRequestVO request);

    public GetNotificationsResponseVO getNotifications(GetNotificationsRequestVO request);

    public SetNotificationsResponseVO setNotifications(SetNotificationsRequestVO request);
}
