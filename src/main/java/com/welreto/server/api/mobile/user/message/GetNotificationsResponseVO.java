/*
 * Serializable response that adds a list of notifications and an enabled flag to the fields of
 * BaseResponseVO. It can be filled through the constructor or through the setters, and nothing is
 * checked or copied.
 */
package com.welreto.server.api.mobile.user.message;

import com.welreto.server.api.mobile.common.message.BaseResponseVO;
import com.welreto.server.api.mobile.user.shared.NotificationVO;

import java.io.Serializable;
import java.util.List;

public class GetNotificationsResponseVO extends BaseResponseVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<NotificationVO> notifications;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and readers must handle
	 * the null case.
	 */
	private Boolean enabled;

	public GetNotificationsResponseVO() {}

	/**
	 * The enabled flag comes before the list here, which is the reverse of the field order. The
	 * list is kept as the same reference, so later changes to it show through the getter.
	 */
	public GetNotificationsResponseVO(Boolean enabled, List<NotificationVO> notifications) {
		this();
		this.enabled = enabled;
		this.notifications = notifications;
	}

	/**
	 * @see GetNotificationsResponseVO#enabled
	 */
	public Boolean getEnabled() {
		return enabled;
	}

	/**
	 * @see GetNotificationsResponseVO#notifications
	 */
	public List<NotificationVO> getNotifications() {
		return notifications;
	}
	
	/**
	 * @see GetNotificationsResponseVO#enabled
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * @see GetNotificationsResponseVO#notifications
	 */
	public void setNotifications(List<NotificationVO> notifications) {
		this.notifications = notifications;
	}
	
}
