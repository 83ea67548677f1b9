/*
 * Wires DevicesFragmentBase to its dependencies and views and moves its work onto the right
 * threads. onCreate installs dependencies, onCreateView inflates fragment_devices, and
 * onViewCreated triggers onViewChanged, which finds views, attaches click listeners and runs
 * setupView. refreshDevices and updateViews are queued on the UI thread and fetchData runs on a
 * background executor, each reaching the base implementation through a static callSuper helper.
 * onDestroyView clears the view fields so base methods and late tasks return early.
 */
package com.welreto.smarthome.devices;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DevicesFragment extends DevicesFragmentBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private View rootView;
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

	/**
	 * Injects the dependencies.
	 */
	private void init(Bundle savedInstanceState) {
		// Registers on whichever notifier is current, which onCreate has just set to this
		// fragment's own, so only onViewCreated's notification reaches onViewChanged.
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		toastHelper = AppToastHelper.getInstance_(getActivity());
		deviceRepository = UserDataRepository.getInstance_(getActivity());
		userSession = SharedClientSettings.getInstance_(getActivity());
		deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
		setHasOptionsMenu(true);
	}

	// the base implementations, run from the scheduled tasks
	static void callSuperUpdateViews(DevicesFragment fragment) {
		// The runnable and task classes cannot invoke super methods on the fragment, so these
		// helpers forward to private wrappers that do.
		fragment.superUpdateViews();
	}

	static void callSuperRefreshDevices(DevicesFragment fragment, int minutes) {
		fragment.superRefreshDevices(minutes);
	}

	static void callSuperFetchData(DevicesFragment fragment) {
		fragment.superFetchData();
	}

	public static DevicesFragment.Builder builder() {
		return new DevicesFragment.Builder();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		View view = rootView;
		// Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
		// may yield null.
		return view == null ? null : (T) view.findViewById(id);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		this.listView = (ListView) hasViews.internalFindViewById(R.id.devices_list);
		swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.devices_swipe_refresh);
		emptyView = hasViews.internalFindViewById(R.id.moreProductsOverlay);
		contentView = hasViews.internalFindViewById(R.id.main_content);
		View moreProductsButton = hasViews.internalFindViewById(R.id.moreProductsDetailsButton);
		if (moreProductsButton != null) {
			moreProductsButton.setOnClickListener(new MoreProductsClickListener(this));
		}
		AdapterView<?> list = this.listView;
		if (list != null) {
			list.setOnItemClickListener(new DeviceItemClickListener(this));
		}
		// Must run after the fields above are set; setupView uses swipeRefresh and listView
		// without null checks.
		setupView();
	}

	@Override
	public void refreshDevices(int minutes) {
		// Always queued with zero delay rather than run directly, so callers on any thread reach
		// the base method on the UI thread.
		org.androidannotations.api.UiThreadExecutor.runTask("", new RefreshDevicesRunnable(this, minutes), 0L);
	}

	@Override
	public void updateViews() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new UpdateViewsRunnable(this), 0L);
	}

	@Override
	public void fetchData() {
		org.androidannotations.api.BackgroundExecutor.execute(new FetchDataTask(this, "", 0L, ""));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this fragment's notifier only while init runs, then restores the previous one
		// so surrounding code sees it unchanged.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.devices_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// When the superclass supplies no view, fragment_devices is inflated without attaching it
		// to the container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_devices, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these makes updateViews, refreshDevices and StopRefreshRunnable return early
		// once the view is gone.
		rootView = null;
		listView = null;
		swipeRefresh = null;
		emptyView = null;
		contentView = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Refresh forces a reload with zero minutes; add opens the bind-device screen with request
		// code 105.
		if (itemId == R.id.menu_item_refresh) {
			reloadDevices();
			return true;
		}
		if (itemId == R.id.menu_item_add) {
			openAddDevice();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Triggers onViewChanged with this fragment as the view source, after rootView is set.
		onViewChangedNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<DevicesFragment.Builder, DevicesFragmentBase> {

		public DevicesFragmentBase build() {
			DevicesFragment fragment = new DevicesFragment();
			fragment.setArguments(args);
			return fragment;
		}

	}

	private void superUpdateViews() {
		super.updateViews();
	}

	private void superRefreshDevices(int minutes) {
		super.refreshDevices(minutes);
	}

	private void superFetchData() {
		super.fetchData();
	}

}
