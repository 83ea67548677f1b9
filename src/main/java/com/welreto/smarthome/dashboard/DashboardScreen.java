/*
 * Supplies the concrete dashboard fragment. onCreate injects the store, settings, toast helper and
 * service, and onCreateView inflates the layout. onViewCreated fires the view-changed notifier,
 * whose onViewChanged binds the three view fields and calls setupViews. It also reroutes the three
 * data methods: refreshIfStale and updateViews are posted to the UI thread and fetchData to a
 * background executor. Each goes through a small task that calls back into the matching super
 * method here. onDestroyView clears the view fields, so later repaints find null views and return.
 */
package com.welreto.smarthome.dashboard;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DashboardScreen extends DashboardFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    /**
     * A private notifier, so listeners registered during onCreate are fired by this fragment's own
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void initDependencies(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // lifecycleHelper.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.toastHelper = AppToastHelper.create(this.getActivity());
        this.deviceStore = UserDataRepository.getInstance(this.getActivity());
        this.settings = SharedClientSettings.getInstance(this.getActivity());
        this.dashboardService = DashboardRestServiceWrapper_.getInstance_(this.getActivity());
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        this.setHasOptionsMenu(true);
    }

    public static DashboardFragmentBuilder newBuilder() {
        return new DashboardFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups made then yield
        // null views.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.dashboardElementsGrid);
        refreshLayout = (SwipeRefreshLayout) finder.internalFindViewById(R.id.devices_swipe_refresh);
        emptyView = (TextView) finder.internalFindViewById(R.id.no_elements);
        // The fields are assigned first because setupViews uses all three.
        setupViews();
    }

    @Override
    public void refreshIfStale(int delay) {
        // Posted to the UI thread with no delay; the int is passed on unchanged as the stale time.
        org.androidannotations.api.UiThreadExecutor.runTask("", new ReloadTask(this, delay), 0);
    }

    @Override
    public void fetchData() {
        // Runs the store refresh off the UI thread with no delay.
        org.androidannotations.api.BackgroundExecutor.execute(new DataLoadTask(this, "", 0L, ""));
    }

    @Override
    public void updateViews() {
        // fetchData runs in the background, so the callback's repaint may begin off the UI thread.
        // Posting here moves the adapter and view updates onto the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RefreshTask(this), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps lifecycleHelper in so the registration inside initDependencies lands on it, then
        // the previous notifier is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier injector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        initDependencies(savedInstanceState);

        super.onCreate(savedInstanceState);

        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dashboard_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment returns null, so the dashboard layout is inflated here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null)
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // DashboardFragment's cleanup runs first and unregisters the receiver before the fields
        // are cleared.
        super.onDestroyView();

        this.rootView = null;
        this.recyclerView = null;
        this.refreshLayout = null;
        this.emptyView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();

        // Edit and add open the editors; refresh goes through reload with stale time 0.
        if(id_ == R.id.menu_item_edit) {
            openEditDevice();
            return true;
        } else if(id_ == R.id.menu_item_add) {
            openAddDevice();
            return true;
        } else if(id_ == R.id.menu_item_refresh) {
            reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fires onViewChanged now that rootView is set, so the view lookups succeed.
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static class DashboardFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<DashboardFragmentBuilder, DashboardFragment> {

        /**
         * Each built fragment is this subclass and carries the builder's arguments.
         */
        public DashboardFragment build() {
            DashboardFragment fragment_ = new DashboardScreen();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }

    // Base implementations, run by the posted tasks.
    void superUpdateViews() {
        // The super call bypasses this class's override, so the posted task runs the real logic
        // instead of posting itself again.
        super.updateViews();
    }

    void superRefreshIfStale(int delay) {
        super.refreshIfStale(delay);
    }

    void superFetchData() {
        super.fetchData();
    }
}
