/*
 * Shows one saved live grid as a RecyclerView of device stream tiles. loadGrid turns the grid's
 * elements into a slot list of width times height entries, with null for empty slots, and picks
 * the column count by orientation. adjustItemHeights sizes each stream view so the rows fill the
 * list's height. The lifecycle and visibility callbacks keep visibleToUser current, refresh the
 * adapter, and post runnables both at once and two seconds later. Orientation changes switch
 * fullscreen mode and the action bar. The views and services must be set, as LiveGridPageFragment
 * does, before loadGrid runs.
 */
package com.welreto.smarthome.livegrid;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class LiveGridFragment extends Fragment {

        ToastHelper messageHelper;
        UserDataCache dashboardRepository;
        ClientSettings session;
        DashboardRestServiceWrapper dashboardService;

        LiveGridDTO liveGrid = null;
        /**
         * One entry per slot, with the index equal to the element position; null marks an empty
         * slot.
         */
        List<UserDeviceDTO> gridDevices = new ArrayList<>();
        RecyclerView recyclerView;
        TextView emptyView;

        /**
         * Stream views by slot index. adjustItemHeights skips indexes beyond this list's size and
         * null entries.
         */
        public List<DeviceStreamView> gridItemViews = new ArrayList<>();
        /**
         * Set before each adapter refresh in onResume, onPause and setUserVisibleHint, so the
         * refresh and the posted runnables see the new value.
         */
        public boolean visibleToUser = false;

        public HomeActivity getMainActivity() {
                return (HomeActivity) getActivity();
        }

        public void loadGrid() {
                // Needs the liveGridId argument; the grid found for it is dereferenced at once.
                liveGrid = dashboardRepository.findLiveGrid(getArguments().getLong("liveGridId"));

                // For example, a 2x3 grid gives 6 slots, all null before the elements are applied.
                int gridElementCount = liveGrid.getWidth() * liveGrid.getHeight();
                gridDevices = new ArrayList<>(gridElementCount);
                for (int i = 0; i < gridElementCount; i++) {
                        gridDevices.add(null);
                }

                for (DashboardElementDTO element : liveGrid.getElements()) {
                        // Elements positioned past the slot count are dropped; for example,
                        // position 6 in a 2x3 grid is dropped.
                        if (element.getPosition() < gridElementCount) {
                                gridDevices.set(element.getPosition(), dashboardRepository.findDevice(element.getDeviceId()));
                        }
                }

                // Landscape uses the height as the column count and portrait uses the width. For
                // example, a 2x3 grid shows 2 columns upright and 3 when the device is turned.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), liveGrid.getHeight()));
                } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), liveGrid.getWidth()));
                }

                recyclerView.setAdapter(new GridAdapter(this));

                ItemTouchAttacher.attachTo(recyclerView)
                        .setOnItemClickListener(new GridItemClickListener(this));

                // DelayedLayoutRunnable runs on the UI thread 100 ms later, after the new layout
                // manager and adapter are in place.
                recyclerView.postDelayed(new DelayedLayoutRunnable(this), 100);
        }

        public void adjustItemHeights() {
                // Returns early once the view is gone, because LiveGridPageFragment clears
                // recyclerView in onDestroyView.
                if (recyclerView == null) {
                        return;
                }
                Log.e("asdasd", "h1: " + recyclerView.getHeight());
                Log.e("asdasd", "h2: " + recyclerView.getMeasuredHeight());
                for (int i = 0; i < gridDevices.size(); i++) {
                        Log.e("asd", "try to set item height: " + i);
                        if (gridItemViews.size() > i) {
                                DeviceStreamView view = gridItemViews.get(i);
                                if (view != null) {
                                        ViewGroup.LayoutParams params = view.getLayoutParams();

                                        // The row count is the dimension not used for columns, so
                                        // landscape divides by the width and portrait by the
                                        // height. For example, a 600 px tall list in portrait with
                                        // height 3 gives 200 px per row.
                                        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                params.height = Math.round(1.0f * recyclerView.getHeight() / liveGrid.getWidth());
                                        } else {
                                                params.height = Math.round(1.0f * recyclerView.getHeight() / liveGrid.getHeight());
                                        }
                                        Log.e("asdasd", "h3: " + params.height);
                                        view.setVideoSizes(params.height);
                                }
                        }
                }
                // Requests a redraw once every tile has been sized.
                recyclerView.invalidate();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Hands results to the LiveGridListFragment in the home activity's content frame,
                // so that fragment handles replies to screens started from here.
                LiveGridListFragment listFragment = (LiveGridListFragment) getMainActivity().getSupportFragmentManager().findFragmentById(getMainActivity().getContentFrame().getId());
                listFragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape hides the status bar and action bar and uses the height as the
                        // column count; portrait restores both bars and uses the width.
                        getActivity().getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getMainActivity().getSupportActionBar().hide();
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), liveGrid.getHeight()));
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getMainActivity().getSupportActionBar().show();
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), liveGrid.getWidth()));
                }

                // Registered on every configuration change, including orientations that match
                // neither branch.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this));
        }

        @Override
        public void onPause() {
                Log.e("asdasd", "onpause");
                super.onPause();
                visibleToUser = false;
                recyclerView.getAdapter().notifyDataSetChanged();
                // The same pause work is posted twice: once on the next pass of the UI thread, and
                // again 2000 ms later.
                recyclerView.postDelayed(new PauseRunnable(this), 0);
                recyclerView.postDelayed(new PauseDelayedRunnable(this), 2000);
        }

        @Override
        public void onResume() {
                super.onResume();
                visibleToUser = true;
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.postDelayed(new ResumeRunnable(this), 0);
                recyclerView.postDelayed(new ResumeDelayedRunnable(this), 2000);
        }

        @Override
        public void onStart() {
                super.onStart();
                // recyclerView is null before the view exists and after onDestroyView, so the
                // refresh is skipped then.
                if (recyclerView != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                }
        }

        @Override
        public void setUserVisibleHint(boolean b) {
                Log.e("asdasd", "visible: " + b);

                // This can be called before the view exists. In that case only the flag is stored,
                // and the refresh waits until a list with an adapter exists.
                visibleToUser = b;
                super.setUserVisibleHint(b);
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.postDelayed(new VisibleRunnable(this), 0);
                        recyclerView.postDelayed(new VisibleDelayedRunnable(this), 2000);
                }

        }

}
