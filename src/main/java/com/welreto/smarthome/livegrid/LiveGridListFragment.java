/*
 * Shows the user's live grids as tabs over a pager, with one LiveGridPageFragment per grid id.
 * setupViews wires the adapter and tabs and calls loadGrids. loadGrids either updates the views
 * from the cached repository or shows the loading overlay and refreshes it;
 * LiveGridUserDataCallback finishes that by updating the views or hiding the overlay.
 * updateGridViews copies the repository grids into the list the adapter reads, then resets the
 * pager and shows tabs, pager or the no-grids message. The create and edit screens start for a
 * result, and the listed result codes force a reload. onStart and onStop switch keep-screen-on and
 * orientation.
 */
package com.welreto.smarthome.livegrid;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class LiveGridListFragment extends Fragment {

    TabLayout liveGridTabLayout;

    CustomViewPager liveGridPager;

    TextView liveGridNoGridsMessage;


    /**
     * The pager adapter reads only this copy, which updateGridViews refills from the repository
     * before setting the adapter again.
     */
    List<LiveGridDTO> grids = new ArrayList<>();

    public List<DeviceStreamView> streamViews = new ArrayList<>();

    /**
     * Set in onStop; this class never resets it.
     */
    public boolean stopped = false;

    LiveGridPagerAdapter pagerAdapter = null;

    ToastHelper toastHelper;

    UserDataCache liveGridRepository;

    ClientSettings session;

    DashboardRestServiceWrapper dashboardService;

    ViewVisibilityHelper loadingIndicator;


    public HomeActivity getHostActivity() {
        return (HomeActivity) getActivity();
    }

    public void setupViews() {
        pagerAdapter = new LiveGridPagerAdapter(getChildFragmentManager());
        liveGridPager.setOffscreenPageLimit(0);
        liveGridPager.setAdapter(pagerAdapter);
        liveGridTabLayout.setupWithViewPager(liveGridPager);
        getHostActivity().getSupportActionBar().setTitle(R.string.live_grid_title);
        // Reuses cached data younger than 3 * 60 = 180, in whatever unit isStale takes.
        loadGrids(3 * 60);
    }

    public void loadGrids(int maxAge) {
        // A fresh cache updates the views at once. Otherwise the overlay stays until
        // LiveGridUserDataCallback updates the views, or hides it on error.
        if (!liveGridRepository.isStale(maxAge)) {
            updateGridViews();
        } else {
            loadingIndicator.show();
            fetchUserData();
        }
    }

    public void startCreateGrid() {
        LiveGridCreateActivity_.builder(this).startForResult(115);
    }

    public void startCreateGridFromMenu() {
        LiveGridCreateActivity_.builder(this).startForResult(115);
    }

    public void openEditGrid() {
        // With no grids, editing falls back to creating one. The current page index is looked up
        // in the repository list, whose order grids copies.
        if (liveGridRepository.getLiveGrids().isEmpty()) {
            LiveGridCreateActivity_.builder(this).startForResult(115);
        } else {
            org.androidannotations.api.builder.IntentBuilder editBuilder = LiveGridEditActivity_.builder(this);
            editBuilder.extra("liveGridId", ((LiveGridDTO) liveGridRepository.getLiveGrids().get(liveGridPager.getCurrentItem())).getId());
            ((LiveGridEditActivity_.LiveGridEditActivityBuilder) editBuilder).startForResult(120);
        }
    }

    public void fetchUserData() {
        liveGridRepository.refresh(new LiveGridUserDataCallback(this));
    }


    public void updateGridViews() {
        // Returns early when the view is gone, for example after onDestroyView nulls the pager.
        if (liveGridPager == null) return;

        grids.clear();
        grids.addAll(liveGridRepository.getLiveGrids());

        loadingIndicator.hide();
        int currentPosition = liveGridPager.getCurrentItem();
        // Setting the same adapter again makes the pager rebuild its pages from the new grids
        // list.
        liveGridPager.setAdapter(pagerAdapter);
        // The old page is kept only if it still exists: on page 2 with the list now 2 grids long,
        // count 2 is not above 2, so the selection is not restored.
        if (pagerAdapter.getCount() > currentPosition) {
            liveGridPager.setCurrentItem(currentPosition);
        }

        if (liveGridRepository.getLiveGrids().isEmpty()) {
            liveGridNoGridsMessage.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the pager's layout space while the clickable message offers grid
            // creation.
            liveGridPager.setVisibility(View.INVISIBLE);
            liveGridTabLayout.setVisibility(View.GONE);
        } else {
            // Tabs only appear when there is more than one grid to switch between.
            if (liveGridRepository.getLiveGrids().size() > 1) {
                liveGridTabLayout.setVisibility(View.VISIBLE);
            } else {
                liveGridTabLayout.setVisibility(View.GONE);
            }
            liveGridPager.setVisibility(View.VISIBLE);
            liveGridNoGridsMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These four result codes all reload with maxAge 0; any other result code leaves the grids
        // as they are.
        if (resultCode == 325) {
            loadGrids(0);
        } else if (resultCode == 335) {
            loadGrids(0);
        } else if (resultCode == 330) {
            loadGrids(0);
        } else if (resultCode == 340) {
            loadGrids(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While visible, the screen stays on and any orientation is allowed. onStop undoes this,
        // locking portrait, leaving fullscreen and showing the action bar again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onStop() {
        stopped = true;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getHostActivity().getSupportActionBar().show();
        super.onStop();
    }


    private class LiveGridPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public LiveGridPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return grids.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return grids.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names page fragments by this id, so a grid that changes
            // position keeps its fragment.
            return grids.get(position).getId();
        }

        @Override
        public Fragment getItem(int position) {
            org.androidannotations.api.builder.FragmentBuilder fragBuilder = LiveGridPageFragment.newBuilder();
            // Each page fragment gets just its grid id as its argument.
            fragBuilder.arg("liveGridId", grids.get(position).getId());
            return ((LiveGridPageFragment.Builder) fragBuilder).build();
        }
    }

}
