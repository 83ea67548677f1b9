/*
 * Screen that lists notifications and lets the user mute, unmute or clear them. Once the subclass
 * has found the views, setupViews reads the mute flag, registers a local broadcast receiver,
 * attaches the adapter and starts a load. Server answers come back through handler callbacks,
 * which refill or empty the shared store on the UI thread and hide the progress overlay. The mute
 * flag is kept in the client settings and decides which of the two mute menu items is visible.
 */
package com.welreto.smarthome.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.message.ClearNotificationsRequestVO;
import com.welreto.server.api.mobile.user.message.GetNotificationsRequestVO;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class NotificationsFragment extends Fragment {

	// fields
	SwipeRefreshLayout refreshLayout;

	ViewVisibilityHelper progress;
	/**
	 * The same shared instance the adapter reads, so a handler that changes it changes what the
	 * list shows.
	 */
	NotificationStore notificationStore;
	NotificationAdapter adapter;
	NotificationRestServiceWrapper notificationService;
	DeviceRestServiceWrapper deviceService;
	RoomRestServiceWrapper roomService;
	NotificationManager notificationManager;
	ClientSettings preferences;
	ToastHelper toaster;

	/**
	 * Null once the view is destroyed; the load task checks for this before touching the list.
	 */
	RecyclerView list;

	private Menu menu;
	/**
	 * True means notifications are enabled. It is read from settings in setupViews and written
	 * back after each mute or unmute.
	 */
	private boolean notificationsEnabled = true;
	BroadcastReceiver receiver = null;

	public void setupViews() {

		// load the muted state
		loadMutedState();

		// swipe refresh layout setup
		refreshLayout.setDistanceToTriggerSync(99999);

		getSmarthomeActivity().getSupportActionBar().setTitle(R.string.notifications_activity_title);
		
		// Kept in a field so that onDestroyView can unregister this same instance.
		receiver = new NotificationAddedReceiver(this);
		android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
			      new IntentFilter("notificationAdded"));

		// notifications list setup
		list.setLayoutManager(new GridLayoutManager(this.getContext(), 1));
		list.addItemDecoration(new SpacingItemDecoration(this));
		list.setAdapter(adapter);

		loadNotifications();

	}

	public HomeActivity getSmarthomeActivity() {
		return (HomeActivity) this.getActivity();
	}

	/**
	 * The load handler hides the overlay again on success, error or rollback.
	 */
	public void loadNotifications() {
		// show progress while loading
		progress.show();
		notificationService.getNotifications(new GetNotificationsRequestVO(),
				new GetNotificationsHandler(this));
	}

	/**
	 * The menu is refreshed before saving. updateMenuItems needs onCreateOptionsMenu to have
	 * stored the menu first.
	 */
	public void muteNotifications() {
		notificationsEnabled = false;
		toaster.showInfoResource(R.string.notifications_message_muted);
		updateMenuItems();
		persistMuteState();
	}
	
	public void unmuteNotifications() {
		notificationsEnabled = true;
		toaster.showInfoResource(R.string.notifications_message_unmuted);
		updateMenuItems();
		persistMuteState();
	}
	
	public void loadMutedState() {
		notificationsEnabled = preferences.getNotificationsEnabled();
	}
	
	/**
	 * Sets the flag on the settings object, then writes the settings out to preferences.
	 */
	public void persistMuteState() {
		
		preferences.setNotificationsEnabled(notificationsEnabled);
		preferences.saveToPreferences();
		
	}
	
	/**
	 * System notifications are cancelled at once without waiting for the server. The list itself
	 * empties only when the clear handler reports success.
	 */
	public void clearAllNotifications() {
		
		progress.show();
		clearNotifications();
		
		notificationManager.cancelAll();
	}
	
	public void clearNotifications() {
		
		notificationService.clearNotifications(new ClearNotificationsRequestVO(), 
				new ClearNotificationsHandler(this));
		
	}
	
	/**
	 * Exactly one of the mute and unmute items is visible: the one that switches to the other
	 * state.
	 */
	public void updateMenuItems() {
		menu.findItem(R.id.menu_item_unmute_notifications).setVisible(!notificationsEnabled);
		menu.findItem(R.id.menu_item_mute_notifications).setVisible(notificationsEnabled);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Kept so that mute and unmute can toggle the items later.
		this.menu = menu;
		updateMenuItems();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in setupViews, which runs each time a view is created.
		android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws when the screen returns, because the shared store may have changed while it was
		// hidden.
		list.getAdapter().notifyDataSetChanged();
	}
	
}
