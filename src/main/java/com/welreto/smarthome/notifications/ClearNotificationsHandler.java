package com.welreto.smarthome.notifications;

import android.app.Activity;

import com.welreto.server.api.mobile.user.message.ClearNotificationsResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class ClearNotificationsHandler extends
		NotificationRestServiceWrapper.ClearNotificationsCallback {

	final NotificationsFragment fragment;

	ClearNotificationsHandler(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The local store is cleared only after the server confirms the clear; on error nothing
	 * changes locally and the progress view is hidden.
	 */
	@Override
	public void onSuccess(ClearNotificationsResponseVO response) {
	
		// The callback may arrive off the UI thread, so the list and progress updates are posted
		// to it.
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new ClearUiUpdateTask(this));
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
