/*
 * Extends LiveGridListFragment with AndroidAnnotations wiring and thread routing. onCreate fills
 * the services and enables the options menu, and onCreateView keeps the root view. onViewCreated
 * binds the tab layout, pager and no-grids message before setupViews runs. loadGrids and
 * updateGridViews are moved to the main thread and fetchUserData to a background thread. Each
 * posted task goes back through a static run method and a private forwarder to the base logic.
 * onDestroyView drops all view references, and the options menu opens the edit or create screens.
 */
package com.welreto.smarthome.livegrid;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class LiveGridFragmentBinder extends LiveGridListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; view lookups return null while it is null.
     */
    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier injectorHelper = new org.androidannotations.api.view.OnViewChangedNotifier();


    private void initServices(Bundle savedInstanceState) {
        // Registration goes to whichever notifier onCreate installed, which is injectorHelper.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastHelper = AppToastHelper.create(getActivity());
        liveGridRepository = UserDataRepository.getInstance(getActivity());
        session = SharedClientSettings.getInstance(getActivity());
        dashboardService = DashboardRestServiceWrapper_.getInstance_(getActivity());
        loadingIndicator = ProgressOverlayHelper.create(getActivity());
        setHasOptionsMenu(true);
    }

    // entry points for the posted tasks, which run the base implementations
    static void runUpdateGridViews(LiveGridFragmentBinder fragment) {
        // These call the private forwarders, so posted tasks reach the base logic without
        // re-entering the overrides below and posting again.
        fragment.superUpdateGridViews();
    }

    static void runLoadGrids(LiveGridFragmentBinder fragment, int maxAge) {
        fragment.superLoadGrids(maxAge);
    }

    static void runFetchUserData(LiveGridFragmentBinder fragment) {
        fragment.superFetchUserData();
    }


    public static LiveGridFragmentBuilder builder() {
        return new LiveGridFragmentBuilder();
    }


    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (rootView == null ? null : (T) rootView.findViewById(viewId));
    }


    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        liveGridTabLayout = (TabLayout) finder.internalFindViewById(R.id.liveGridTabLayout);
        liveGridPager = (CustomViewPager) finder.internalFindViewById(R.id.liveGridPager);
        liveGridNoGridsMessage = (TextView) finder.internalFindViewById(R.id.liveGridNoGridsMessage);
        if (liveGridNoGridsMessage != null) {
            liveGridNoGridsMessage.setOnClickListener(new CreateGridClickListener(this));
        }
        setupViews();
    }

    @Override
    public void loadGrids(int maxAge) {
        // Reloading is handed to the main thread, where ReloadGridsRunnable calls the base
        // loadGrids with the same maxAge.
        org.androidannotations.api.UiThreadExecutor.runTask("", new ReloadGridsRunnable(this, maxAge), 0l);
    }

    @Override
    public void fetchUserData() {
        // The repository refresh starts on a BackgroundExecutor thread through LoadGridsTask.
        org.androidannotations.api.BackgroundExecutor.execute(new LoadGridsTask(this, "", 0, ""));
    }

    @Override
    public void updateGridViews() {
        // View updates are sent to the main thread through RefreshGridsRunnable, whichever thread
        // asks.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RefreshGridsRunnable(this), 0l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectorHelper is the current notifier only while initServices and the base onCreate
        // run.
        org.androidannotations.api.view.OnViewChangedNotifier previousDecorator = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectorHelper);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousDecorator);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Supplies menu_item_edit and menu_item_add, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.live_grid_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base returns no view, fragment_livegrid is inflated without attaching, and the
        // fragment manager adds it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_livegrid, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references lets the old views go, and a null liveGridPager makes a late
        // updateGridViews return early.
        rootView = null;
        liveGridTabLayout = null;
        liveGridPager = null;
        liveGridNoGridsMessage = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId_ = item.getItemId();
        if (itemId_ == R.id.menu_item_edit) {
            openEditGrid();
            return true;
        } else if (itemId_ == R.id.menu_item_add) {
            startCreateGridFromMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only once the view exists, so internalFindViewById() can look views up in rootView.
        injectorHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }


    public static class LiveGridFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<LiveGridFragmentBuilder, LiveGridListFragment> {

        public LiveGridListFragment build() {
            LiveGridFragmentBinder fragment_ =
                    new LiveGridFragmentBinder();
            // Hands the builder's arguments bundle to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void superUpdateGridViews() {
        // Reached only through the static run methods used by the posted tasks.
        super.updateGridViews();
    }

    private void superLoadGrids(int maxAge) {
        super.loadGrids(maxAge);
    }

    private void superFetchUserData() {
        super.fetchUserData();
    }

}
