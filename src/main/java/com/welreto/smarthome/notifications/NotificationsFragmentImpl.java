/*
 * Concrete fragment that wires NotificationsFragment to its services and views. onCreate puts its
 * own view notifier in place while it injects services and settings, so the listener registered
 * there attaches to that notifier. onCreateView inflates the layout, onViewCreated fires the
 * notifier, and onViewChanged then looks up the refresh layout and the list and calls setupViews.
 * Load and clear requests are moved onto the androidannotations background executor. onDestroyView
 * drops the view references so that late callbacks can tell the view is gone, and a nested builder
 * creates instances with arguments.
 */
package com.welreto.smarthome.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.server.api.mobile.user.service.interfaces.NotificationRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsFragmentImpl extends NotificationsFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  /**
   * Notifier that the listener is registered on during onCreate and that onViewCreated fires.
   */
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  private void injectServices(Bundle savedInstance) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
    roomService = RoomRestServiceWrapper_.getInstance_(getActivity());
    // The adapter and this fragment both take their store from SharedNotificationStore, so they
    // share one list.
    adapter = NotificationAdapterBuilder.create(getActivity());
    notificationStore = SharedNotificationStore.getInstance(getActivity());
    notificationService = NotificationRestServiceWrapper_.getInstance_(getActivity());
    progress = ProgressOverlayHelper.create(getActivity());
    toaster = AppToastHelper.create(getActivity());
    preferences = SharedClientSettings.getInstance(getActivity());
    // Needed so the framework calls onCreateOptionsMenu and the mute and clear items appear.
    setHasOptionsMenu(true);
  }

  public static NotificationsFragmentBuilder createBuilder() {
    return new NotificationsFragmentBuilder();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before a view exists and after onDestroyView.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  // runs the request on the background executor
  @Override
  public void clearNotifications() {
    // Any throwable thrown by the request is passed to the default uncaught-exception handler on
    // the executor thread.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          NotificationsFragmentImpl.super.clearNotifications();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  // runs the request on the background executor
  @Override
  public void loadNotifications() {
    // Same pattern as clearNotifications. The base method shows the progress overlay from this
    // background thread before it sends the request.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          NotificationsFragmentImpl.super.loadNotifications();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void onViewChanged(HasViews finder) {
    refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.notifications_swipe_refresh);
    list = (RecyclerView) finder.internalFindViewById(R.id.notificationList);
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers around the injection step makes the static registration inside
    // injectServices land on viewBinder. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
    injectServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    // Items are inflated before the base method runs, because it looks them up to set their
    // visibility.
    menuInflater.inflate(R.menu.notifications_menu, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base Fragment returns null when it has no layout of its own, so the fragment layout is
    // inflated here instead.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that the load task's null check on list, and internalFindViewById, both see the
    // view as gone.
    rootView = null;
    refreshLayout = null;
    list = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Each known item returns true to mark it handled; any other id goes to the base class.
    if (id == R.id.menu_item_mute_notifications) {
      muteNotifications();
      return true;
    }
    if (id == R.id.menu_item_unmute_notifications) {
      unmuteNotifications();
      return true;
    }
    if (id == R.id.menu_item_clear_notifications) {
      clearAllNotifications();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged, which finds the views and runs setupViews once for each created view.
    viewBinder.notifyViewChanged((HasViews) this);
  }

  public static class NotificationsFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<NotificationsFragmentBuilder, NotificationsFragment> {
    /**
     * Builds the concrete subclass so that injection and view binding run; args holds whatever was
     * set on the builder.
     */
    public NotificationsFragment build() {
      NotificationsFragmentImpl fragment = new NotificationsFragmentImpl();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
