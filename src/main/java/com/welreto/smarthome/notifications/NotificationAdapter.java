/*
 * Feeds the notification store's list to a recycler list. Each row view is built from the
 * adapter's context and filled from the item at its position, so the context and store must be set
 * before the first row is made.
 */
package com.welreto.smarthome.notifications;

import android.content.Context;
import android.view.ViewGroup;

import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.List;

public class NotificationAdapter extends BaseListAdapter<NotificationItem, NotificationItemView> {


	
	Context context;

    NotificationStore store;
	
	@Override
	protected List<NotificationItem> getItems() {
		// Returns the store's own list rather than a copy, so changes made to the store appear
		// once notifyDataSetChanged is called.
		return store.getNotifications();
		  
	}


	@Override
	public void bindItemView(ViewHolder<NotificationItemView> holder,
			int position) {
		NotificationItemView view = holder.getView();
		NotificationItem notification = getItems().get(position);

		view.bind(notification);
	}

	@Override
	protected NotificationItemView createItemView(ViewGroup parent, int viewType) {
		return NotificationItemViewImpl.create(context);
	}
	

}
