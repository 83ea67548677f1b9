package com.welreto.smarthome.notifications;

import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.NotificationVO;
import com.welreto.smarthome.common.CommonException;

class GetNotificationsHandler extends
		NotificationRestServiceWrapper.GetNotificationsCallback {

	final NotificationsFragment fragment;

	GetNotificationsHandler(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(GetNotificationsResponseVO response) {
	    // The server response replaces the local list wholesale rather than merging with it.
	    fragment.notificationStore.clear();
	
	
	    for (NotificationVO notification : response.getNotifications()) {
	
	        NotificationItem item = new NotificationItem();
	        item.setText(notification.getText());
	        item.setDate(notification.getTime());
	
	        // Adds straight to the list, bypassing addNotification's duplicate check and its
	        // per-item sort.
	        fragment.notificationStore.getNotifications().add(item);
	
	    }
	
	    // A single sort after the loop puts the newest items first.
	    fragment.notificationStore.sortNotifications();
	    fragment.progress.hide();
	
	    fragment.getActivity().runOnUiThread(new LoadUiUpdateTask(this));
	}

	@Override
	public void onError(CommonException exception) {
		fragment.progress.hide();
	}

	@Override
	public void rollback() {
		fragment.progress.hide();
	}
}
