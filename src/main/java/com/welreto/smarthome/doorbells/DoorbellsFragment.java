/*
 * Wires the base doorbell screen's services and views with AndroidAnnotations helpers and puts its
 * work on the right threads. onCreate fills the services. onViewCreated then triggers
 * onViewChanged, which finds the views, attaches the tap listeners and calls setupViews.
 * refreshDevices and updateViews are posted to the UI thread, and fetchDevices goes to a
 * background executor. RefreshRunnable and UpdateViewsRunnable call the super helpers at the end
 * of the class. onDestroyView clears the view fields so that tasks still queued return early.
 */
package com.welreto.smarthome.doorbells;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DoorbellsFragment extends DoorbellsBaseFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private View rootView;

  private final org.androidannotations.api.view.OnViewChangedNotifier annotationContext = new org.androidannotations.api.view.OnViewChangedNotifier();

  private void initServices(Bundle savedInstanceState) {
    // Registers with whatever notifier onCreate installed, which at this point is this fragment's
    // annotationContext.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    toastHelper = AppToastHelper.create(getActivity());
    deviceRepository = UserDataRepository.getInstance(getActivity());
    session = SharedClientSettings.getInstance(getActivity());
    deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());

    // Without this, onCreateOptionsMenu and the refresh and add items would not be used.
    setHasOptionsMenu(true);
  }

  public static DoorbellsFragment.DoorbellsFragmentBuilder builder() {
    return new DoorbellsFragment.DoorbellsFragmentBuilder();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the layout is inflated or after onDestroyView.
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews views) {
    listView = (ListView) views.internalFindViewById (R.id.devices_list);
    refreshLayout = (SwipeRefreshLayout) views.internalFindViewById (R.id.devices_swipe_refresh);
    emptyView = views.internalFindViewById (R.id.moreProductsOverlay);
    contentView = views.internalFindViewById (R.id.main_content);
    View detailsButton = views.internalFindViewById (R.id.moreProductsDetailsButton);
    // A lookup gives null if the layout lacks that id, so listeners are attached only to views
    // that were found.
    if (detailsButton != null) {
      detailsButton.setOnClickListener(new OpenSiteClickListener(this));
    }
    if (listView != null) {
      listView.setOnItemClickListener(new DeviceItemClickListener(this));
    }
    // Runs last so that setupViews sees every view field already assigned.
    setupViews();
  }

  @Override
  public void refreshDevices(final int timeout) {
    // Posts to the UI thread; RefreshRunnable calls superRefreshDevices, because calling this
    // override again would only post another task.
    org.androidannotations.api.UiThreadExecutor.runTask("", new RefreshRunnable(this, timeout), 0);
  }

  @Override
  public void updateViews() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new UpdateViewsRunnable(this), 0);
  }

  @Override
  public void fetchDevices() {
    // Runs the fetch off the UI thread through BackgroundExecutor.
    org.androidannotations.api.BackgroundExecutor.execute(new LoadDevicesRunnable(this, "", 0, ""));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier around initServices so its listener registration lands
    // there, then restores the previous one.
    org.androidannotations.api.view.OnViewChangedNotifier previousContext = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationContext);
    initServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousContext);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.devices_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Fragment's default onCreateView gives no view, so the doorbell layout is inflated here
    // without attaching it to the container.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_doorbells, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the views keeps tasks still queued from touching a destroyed layout, since the base
    // methods return early on null.
    rootView = null;
    listView = null;
    refreshLayout = null;
    emptyView = null;
    contentView = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      case R.id.menu_item_refresh:
        reload();
        return true;
      case R.id.menu_item_add:
        openBindDevice();
        return true;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged now that rootView is set and internalFindViewById can find views.
    annotationContext.notifyViewChanged(this);
  }

  public static class DoorbellsFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<DoorbellsFragment.DoorbellsFragmentBuilder, DoorbellsBaseFragment> {
    public DoorbellsBaseFragment build() {
      DoorbellsFragment fragment_ = new DoorbellsFragment();
      // Passes on the arguments collected by FragmentBuilder.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

  // Base implementations, run by the tasks posted from the overrides above
  void superUpdateViews() {
    super.updateViews();
  }

  void superRefreshDevices(int timeout) {
    // Reaching the base method directly is what stops the posted task from re-posting itself.
    super.refreshDevices(timeout);
  }

  void superFetchDevices() {
    super.fetchDevices();
  }
}
