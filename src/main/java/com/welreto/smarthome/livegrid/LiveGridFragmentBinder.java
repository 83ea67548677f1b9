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

/**
 * Binds views and services into the base fragment. It routes loadGrids, fetchUserData and
 * updateGridViews through posted tasks, which call back into the base versions through the super*
 * helpers.
 */
public final class LiveGridFragmentBinder extends LiveGridListFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private View rootView;

    private final g.a.a.b.c_2 injectorHelper = new g.a.a.b.c_2();


    /**
     * Must fill the service fields before views are bound, because setupViews calls loadGrids,
     * which uses liveGridRepository and loadingIndicator.
     */
    private void initServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        sessionTracker = AppToastHelper.create(getActivity());
        liveGridRepository = UserDataRepository.getInstance(getActivity());
        displayHelper = SharedClientSettings.getInstance(getActivity());
        dashboardService = DashboardRestServiceWrapper_.getInstance_(getActivity());
        loadingIndicator = ProgressOverlayHelper.create(getActivity());
        setHasOptionsMenu(true);
    }

    // entry points for the posted tasks, which run the base implementations
    static void runUpdateGridViews(LiveGridFragmentBinder fragment) {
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
    public <T extends View> T a(int viewId) {
        // Returns null before onCreateView and after onDestroyView, so any binding done then gets
        // null views.
        return (rootView == null ? null : (T) rootView.findViewById(viewId));
    }


    /**
     * The null check lets a layout omit the no-grids message. setupViews still assumes the pager
     * and tab layout are present.
     */
    @Override
    public void a(g.a.a.b.a_2 finder) {
        liveGridTabLayout = (TabLayout) finder.a(R.id.liveGridTabLayout);
        liveGridPager = (CustomViewPager) finder.a(R.id.liveGridPager);
        liveGridNoGridsMessage = (TextView) finder.a(R.id.liveGridNoGridsMessage);
        if (liveGridNoGridsMessage != null) {
            liveGridNoGridsMessage.setOnClickListener(new CreateGridClickListener(this));
        }
        setupViews();
    }

    @Override
    public void loadGrids(int maxAge) {
        // Runs the base loadGrids through a posted runnable with zero delay instead of inline.
        g.a.a.d_2.a("", new ReloadGridsRunnable(this, maxAge), 0l);
    }

    @Override
    public void fetchUserData() {
        // The fetch is queued as a background task, with the id and serial strings passed as
        // given.
        g.a.a.b_2.a(new LoadGridsTask(this, "", 0, ""));
    }

    @Override
    public void updateGridViews() {
        g.a.a.d_2.a("", new RefreshGridsRunnable(this), 0l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector helper is current only during service setup, and the previous one is put
        // back afterwards.
        g.a.a.b.c_2 previousDecorator = g.a.a.b.c_2.a(injectorHelper);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousDecorator);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the edit and add items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.live_grid_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the base class's view if it made one; otherwise inflates the grid layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_livegrid, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // All view references are cleared here, and updateGridViews checks liveGridPager for null
        // so later redraws are skipped.
        super.onDestroyView();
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
        // Binding happens only once the view exists, so a() can look views up in rootView.
        injectorHelper.a((g.a.a.b.a_2) this);
    }


    public static class LiveGridFragmentBuilder extends g.a.a.a.d_2<LiveGridFragmentBuilder, LiveGridListFragment> {

        /**
         * Always creates the binder subclass rather than the plain list fragment, and passes on
         * the collected arguments.
         */
        public LiveGridListFragment a() {
            LiveGridFragmentBinder fragment_ =
                    new LiveGridFragmentBinder();
            fragment_.setArguments(a);
            return fragment_;
        }

    }

    /**
     * Calls the base version directly. Calling updateGridViews here would hit the posting override
     * and post again forever.
     */
    private void superUpdateGridViews() {
        super.updateGridViews();
    }

    private void superLoadGrids(int maxAge) {
        super.loadGrids(maxAge);
    }

    private void superFetchUserData() {
        super.fetchUserData();
    }

}
