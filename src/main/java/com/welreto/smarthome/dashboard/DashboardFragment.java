/*
 * Hosts the dashboard screen. setupViews wires a broadcast receiver, the swipe and click
 * listeners, spacing and the adapter, then asks for a refresh. refreshIfStale either repaints from
 * the cached store, or shows the spinner and calls fetchData; the fetch callback ends in
 * updateViews, which repaints and stops the spinner. The view fields must be set before setupViews
 * runs, and the null checks make calls that arrive after the views are gone do nothing.
 * refreshIfStale, fetchData and updateViews are called as overridable methods, so a subclass
 * decides which thread each one runs on.
 */
package com.welreto.smarthome.dashboard;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.smarthome.DashboardAddDeviceActivity_;
import com.welreto.smarthome.DashboardEditActivity_;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

public class DashboardFragment extends Fragment {

    DashboardRestServiceWrapper dashboardService;

    UserDataCache deviceStore;

    ClientSettings settings;

    ToastHelper toastHelper;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    TextView emptyView;

    /**
     * Listens for the local "attributeChanged" broadcast. It is kept so it can be unregistered on
     * the next setupViews or in onDestroyView.
     */
    private RefreshReceiver refreshReceiver;

    public HomeActivity mainActivity() {
        return (HomeActivity) getActivity();
    }

    public void setupViews() {
        // setupViews can run again for a new view, so the old receiver is dropped first; otherwise
        // two receivers would repaint on each broadcast.
        if (refreshReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new RefreshReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("attributeChanged"));

        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        refreshLayout.setDistanceToTriggerSync(99999); // no triggering

        mainActivity().getSupportActionBar().setTitle(R.string.dashboard_title);

        // A GridLayoutManager with a span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpacingDecoration(this));

        DashboardAdapter adapter = new DashboardAdapter(this);
        recyclerView.setAdapter(adapter);

        ItemTouchAttacher
                .attachTo(recyclerView)
                .setOnItemClickListener(new ElementClickListener(this));

        // Repaints from the cache unless the store reports the data as stale against a limit of
        // 180, in which case it fetches.
        refreshIfStale(180);
    }

    /**
     * staleTime goes straight to the store's isStale; 0 is the value used wherever the user asks
     * for new data. The early return while the spinner is showing keeps repeated requests from
     * starting a second fetch.
     */
    public void refreshIfStale(int staleTime) {
        if (refreshLayout == null) return;
        if (refreshLayout.isRefreshing()) return; // busy

        if (!deviceStore.isStale(staleTime)) {
            updateViews();
            return;
        }

        // The spinner is set here and cleared only by updateViews, which each callback outcome
        // calls.
        refreshLayout.setRefreshing(true);
        fetchData();
    }

    public void openAddDevice() {
        // Both editors use request code 200, while onActivityResult reacts only to the result
        // code.
        DashboardAddDeviceActivity_.intent(this).startForResult(200);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void openEditDevice() {
        DashboardEditActivity_.fragmentBuilder(this).startForResult(200);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void reload() {
        refreshIfStale(0);
    }

    public void fetchData() {
        deviceStore.refresh(new UserDataCallback(this));
    }

    /**
     * Does nothing if any view field is null, for example before the views are bound or after a
     * subclass clears them in onDestroyView.
     */
    public void updateViews() {
        if (recyclerView == null || refreshLayout == null || emptyView == null) {
            return;
        }

        recyclerView.getAdapter().notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // The empty message shows only when the store's dashboard list has no elements.
        emptyView.setVisibility(deviceStore.getDashboardElements().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 300 from either editor triggers a refresh with stale time 0.
        if (resultCode == 300) {
            refreshIfStale(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The broadcast manager needs the activity, so the receiver is released only while the
        // fragment is still attached.
        if (refreshReceiver != null && getActivity() != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repaints from whatever the store holds each time the fragment starts, without fetching.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
