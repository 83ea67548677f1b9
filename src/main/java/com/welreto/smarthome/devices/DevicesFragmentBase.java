package com.welreto.smarthome.devices;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.DeviceWrapperActivity_;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View fields are null until views are bound and again after onDestroyView, so UI methods check
 * them first.
 */
public class DevicesFragmentBase extends Fragment {

    ToastHelper toastHelper;

    UserDataCache deviceRepository;

    ClientSettings userSession;

    DeviceRestServiceWrapper deviceService;

    ListView listView;
    SwipeRefreshLayout swipeRefresh;
    View emptyView;
    View contentView;


    // ============================================
    // START OF ACTIONS
    // ============================================

    /**
     * Gets the list of visible UserDeviceDTOs.
     *
     * @return the list of visible UserDeviceDTOs
     */
    public List<UserDeviceDTO> getVisibleDevices() {
        // no filter, return all
        if (userSession.getCamerasHideOfflines() == -1L) {
            // Only -1 turns the filter off; any other value, including 0, hides OFFLINE devices.
            // Filtering builds a new list on each call.
            return deviceRepository.getCameras();
        }

        // filter offlines
        List<UserDeviceDTO> list = new ArrayList<UserDeviceDTO>();
        for (UserDeviceDTO device : deviceRepository.getCameras()) {
            // Only OFFLINE is dropped; every other status stays listed.
            if (device.getDevice().getStatus() == NetworkConnectionStatus.OFFLINE) {
                continue;
            }
            list.add(device);
        }
        return list;
    }

    /**
     * Invoked when a device is touched.
     */
    public void openDevice(UserDeviceDTO item) {
        // start activity by intent
        if (item.getDevice().getModel().equals("P5_CAMERA")) {
            // The model string "P5_CAMERA" gets its own activity; every other model opens the
            // generic wrapper.
            Log.e("VendorApp", "START P5 CAMERA");
            P5CameraDeviceActivity_.intent(this)
                    .extra("device", item)
                    .startForResult(0);
        } else {
            DeviceWrapperActivity_.intent(this)
                    .extra("device", item)
                    .startForResult(0);
        }
        // Must follow the activity start so the slide animation applies to that transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Shows the 'add new device' activity.
     */
    public void openAddDevice() {
        // start activity
        BindDeviceActivity_.intent(this).startForResult(105);
    }

    public void openWebsite() {
        Intent intent;
        // A default language of Hungarian, in any case, opens a different page from all other
        // languages.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("hu")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.vendor.example"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example"));
        }
        startActivity(intent);
    }

    /**
     * Invoked when the reload menu item is pressed.
     *
     * Reloads the list of devices.
     */
    public void reloadDevices() {
        // refresh devices
        refreshDevices(0);
    }

    /**
     * Returns the hosting main activity.
     */
    public HomeActivity getMainActivity() {
        // The cast assumes HomeActivity hosts this fragment; any other host throws
        // ClassCastException.
        return ((HomeActivity) getActivity());
    }

    // ============================================
    // END OF ACTIONS
    // ============================================







    /**
     * Refreshes device list if necessary.
     */
    public void refreshDevices(int minutes) {
        // cannot refresh until devices fragment gets visible
        if (swipeRefresh == null) {
            // Views are not bound yet or were already destroyed.
            return;
        }
        // already loading
        if (swipeRefresh.isRefreshing()) {
            return;
        }
        // no need for reload
        if (!deviceRepository.isStale(minutes)) {
            // update views just in case
            updateViews();
            // setupView passes 180 minutes; swipe, the menu and result code 315 pass 0.
            return;
        }
        // enable refresh animation
        swipeRefresh.setRefreshing(true);
        // reload data
        this.fetchData();
    }

    // ============================================
    // START OF UI SETUP
    // ============================================

    /**
     * Sets up the view.
     */
    public void setupView() {
        // set distance to trigger sync to a large number disabling auto
        // refresh on swipe
        swipeRefresh.setDistanceToTriggerSync(99999);

        // display activity title
        getMainActivity().getSupportActionBar().setTitle(R.string.devices_activity_title);
        // handle refresh
        swipeRefresh.setOnRefreshListener(new DevicesRefreshListener(this));
        // refresh devices data
        refreshDevices(180);
        // set adapter
        listView.setAdapter(new DevicesAdapter(this));
        // show timelapse when long-clicking items
        listView.setOnItemLongClickListener(new TimelapseLongClickListener(this));
    }

    // ============================================
    // END OF UI SETUP
    // ============================================







    /**
     * Updates views.
     */
    public void updateViews() {
        // fragment detached
        if (listView == null || swipeRefresh == null || emptyView == null) {
            return;
        }
        // refresh list
        listView.invalidateViews();
        // no loading animation
        swipeRefresh.setRefreshing(false);
        // empty item
        emptyView.setVisibility(getVisibleDevices().isEmpty() ? View.VISIBLE : View.GONE);
        // Exactly one of the empty overlay and the content is visible at a time.
        contentView.setVisibility(getVisibleDevices().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the list of devices and user details.
     */
    public void fetchData() {
        // The callback keeps this fragment; its rollback checks for detachment before touching the
        // UI.
        deviceRepository.refresh(new DevicesUserDataCallback(this));
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 315 from a started activity forces a reload; every other result just
        // redraws.
        if (resultCode == 315) {
            // refresh data
            refreshDevices(0);
        } else {
            // just update UI
            updateViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
