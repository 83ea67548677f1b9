package com.welreto.smarthome.notifications;

import com.welreto.server.api.mobile.user.message.GetNotificationsResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class GetNotificationsHandler extends
		NotificationRestServiceWrapper.GetNotificationsCallback {

	final NotificationsFragment fragment;

	GetNotificationsHandler(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(GetNotificationsResponseVO response) {
	    fragment.progress.hide();
	
	    // A list left before the load answered has no activity and nothing to refresh.
	    if (fragment.getActivity() == null) {
	        return;
	    }
	    // The store is refilled on the UI thread, where the list reads it.
	    fragment.getActivity().runOnUiThread(new LoadUiUpdateTask(this, response));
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
