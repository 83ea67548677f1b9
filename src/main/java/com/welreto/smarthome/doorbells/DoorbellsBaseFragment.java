/*
 * Shows the user's doorbells in a list with an empty-state overlay and decides when to fetch them.
 * refreshDevices asks the repository whether its data is stale for a given timeout. It then either
 * redraws through updateViews or shows the spinner and calls fetchDevices. updateViews stops the
 * spinner and swaps the list and the overlay. The subclass fills the fields, and the view fields
 * can be null, which both methods check first.
 */
package com.welreto.smarthome.doorbells;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DoorbellsBaseFragment extends Fragment {

    ListView listView;

    SwipeRefreshLayout refreshLayout;

    View emptyView;

    View contentView;

    ToastHelper toastHelper;

    /**
     * Doorbell source shared by getDevices, the adapter's per-row lookup and the staleness check.
     */
    UserDataCache deviceRepository;

    /**
     * Supplies the hide-offline setting that getDevices reads.
     */
    ClientSettings session;

    DeviceRestServiceWrapper deviceService;

    /**
     * A setting of -1 returns the repository's doorbell list; any other value returns a new list
     * without the OFFLINE doorbells.
     */
    public List<UserDeviceDTO> getDevices() {
        if (session.getCamerasHideOfflines().longValue() == -1) {
            return deviceRepository.getDoorbells();
        }

        // A new list is built on every call, so the filter reflects status changes at once.
        List<UserDeviceDTO> result = new ArrayList<>();
        for (UserDeviceDTO ud : deviceRepository.getDoorbells()) {
            if (ud.getDevice().getStatus() == NetworkConnectionStatus.OFFLINE) {
                continue;
            }
            result.add(ud);
        }

        return result;
    }

    public void openDevice(UserDeviceDTO ud) {

        // Only the exact model string P5_DOORBELL gets its own screen; every other model uses the
        // wrapper activity.
        if (ud.getDevice().getModel().equals("P5_DOORBELL")) {

            P5CameraDeviceActivity_.intent(this)
                    .extra("device", ud)
                          .startForResult(0);

        } else { // default

            DeviceWrapperActivity_.intent(this)
                    .extra("device", ud)
                    .startForResult(0);
        }

        // Must follow the start call so that the slide animation applies to the activity just
        // launched.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public HomeActivity getMainActivity() {
        return ((HomeActivity) getActivity());
    }

    /**
     * Does nothing without a refresh layout or while refreshLayout.isRefreshing() is true. Fresh data only
     * redraws; stale data shows the spinner and fetches.
     */
    public void refreshDevices(int timeout) {

        if (refreshLayout == null) {
            return;
        }

        // Avoids a second fetch while one is running; the spinner stays on until updateViews
        // clears it.
        if (refreshLayout.isRefreshing()) {
            return;
        }

        boolean stale = deviceRepository.isStale(timeout);

        if (!stale) {
            updateViews();
            return;
        }

        refreshLayout.setRefreshing(true);
        fetchDevices();
    }

    public void setupViews() {
        // a distance this large effectively disables the pull gesture
        refreshLayout.setDistanceToTriggerSync(99999);
        getMainActivity().getSupportActionBar().setTitle(R.string.left_menu_doorbells);

        refreshLayout.setOnRefreshListener(new DoorbellRefreshListener(this));

        // The first load passes 3 * 60 = 180, a looser limit than the 0 used by reload and the
        // refresh listener.
        refreshDevices(3 * 60);

        listView.setAdapter(new DoorbellAdapter(this));
    }

    public void openWebsite() {
        Intent sendIntent;

        // Picks the store page from the device's default language code, compared ignoring case.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("hu")) {

            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store-hu.example"));

        } else {

            sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://products.example"));
        }

        startActivity(sendIntent);
    }

    public void openBindDevice() {
        // Request code 105 comes back through onActivityResult, where only result code 315 forces
        // a refresh.
        BindDeviceActivity_.intent(this).startForResult(105);
    }

    public void reload() {
        refreshDevices(0);
    }

    public void updateViews() {
        if (listView == null || refreshLayout == null || emptyView == null) {
            return;
        }
        // Redraws the rows so the adapter re-reads getDevices and the repository.
        listView.invalidateViews();
        refreshLayout.setRefreshing(false);
        // An empty filtered list shows the overlay and hides the content; otherwise the reverse
        // happens.
        emptyView.setVisibility(getDevices().isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(getDevices().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void fetchDevices() {
        deviceRepository.refresh(new DevicesLoadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 315 refetches with timeout 0; any other result only redraws from cached
        // data.
        if (resultCode == 315) {
            refreshDevices(0);
        } else {
            updateViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
