/*
 * Wires RoomsFragment to its services and views and puts its work on the right threads. onCreate
 * makes injector the current notifier while injectDependencies registers this fragment and fills
 * the services, adapter, cache and settings. onCreateView then sets rootView, and onViewCreated
 * fires injector, so onViewChanged finds the refresh layout and grid in rootView and runs
 * setupViews. refreshWithDelay and onDataLoaded go through the UI-thread executor and loadData
 * runs on a background executor, each calling the parent's version. onDestroyView drops the view
 * references so later callbacks skip their UI work.
 */
package com.welreto.smarthome.rooms;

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
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomsFragmentInjected
        extends RoomsFragment
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    private void injectDependencies(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
        roomService = RoomRestServiceWrapper_.getInstance_(getActivity());
        adapter = DefaultRoomsAdapter.create(getActivity());
        roomStore = UserDataRepository.getInstance(getActivity());
        session = SharedClientSettings.getInstance(getActivity());
        setHasOptionsMenu(true);
    }

    public static RoomsFragmentBuilder builder() {
        return new RoomsFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null.
        return (T) (rootView == null ? null : rootView.findViewById(viewId));
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        refreshLayout = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.rooms_swipe_refresh);
        recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.roomsGrid);
        setupViews();
    }

    @Override
    public void refreshWithDelay(final int minutesDelay) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs the parent's stale check and spinner update through the UI-thread executor,
                // since they touch views.
                RoomsFragmentInjected.super.refreshWithDelay(minutesDelay);
            }
        }, 0L);
    }

    @Override
    public void loadData() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RoomsFragmentInjected.super.loadData();
                } catch (Throwable e) {
                    // A failure during loading goes to the default uncaught exception handler
                    // instead of ending silently inside the background task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onDataLoaded() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RoomsFragmentInjected.super.onDataLoaded();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners register with the current notifier, so injector is current only while
        // dependencies are injected, and then the previous notifier comes back.
        final OnViewChangedNotifier oldViewTracker = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewTracker);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.rooms_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's own onCreateView returns null, so fragment_rooms is inflated here without
        // attaching it, and the container attaches the returned view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rooms, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets refreshWithDelay, onDataLoaded and RefreshStopper see null and skip
        // UI work on a destroyed view.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        recyclerView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == R.id.menu_item_edit) {
            openRoomsEditor();
            return true;
        } else if (itemId == R.id.menu_item_add) {
            openNewRoom();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set by this point, so internalFindViewById can find the views that
        // onViewChanged and setupViews need.
        injector.notifyViewChanged((HasViews) this);
    }

    public static class RoomsFragmentBuilder
                extends org.androidannotations.api.builder.FragmentBuilder<RoomsFragmentBuilder, RoomsFragment> {
        public RoomsFragment build() {
            // build returns the injected subclass with the collected arguments, so callers get a
            // fragment whose dependencies are filled in onCreate.
            final RoomsFragmentInjected fragment = new RoomsFragmentInjected();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
