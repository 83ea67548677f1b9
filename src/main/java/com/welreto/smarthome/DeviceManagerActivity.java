/*
 * Lists the user's devices from a cached repository and refreshes that cache when needed.
 * setupViews wires a one-column grid with a click listener and loads with an interval of 180,
 * while reloadDevices and the result codes 305, 310 and 315 load with 0. loadDevices either
 * refreshes through DeviceLoadCallback with the loading indicator shown, or, when the cache is not
 * stale, only redraws through updateEmptyView.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

public class DeviceManagerActivity
    extends AppCompatActivity
{

    RecyclerView deviceGrid;

    View deviceListBox;

    ToastHelper toastHelper;

    ClientSettings session;

    UserDataCache deviceRepository;

    ViewVisibilityHelper loadingIndicator;

    DeviceRestServiceWrapper deviceService;

    public void loadDevices(int interval)
    {
        // The interval goes to isStale unchanged. For example, setupViews asks isStale(180), and a
        // cache that is not stale skips the refresh and only redraws.
        if (deviceRepository.isStale(interval)) {
            loadingIndicator.show();
            deviceRepository.refresh(new DeviceLoadCallback(this));
        } else {
            updateEmptyView();
        }
    }

    public void setupViews()
    {
        getSupportActionBar().setTitle(R.string.device_manager_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        deviceGrid.setLayoutManager(new GridLayoutManager(this, 1));
        deviceGrid.setAdapter(new UserDeviceListAdapter(this));

        ItemTouchAttacher.attachTo(deviceGrid).setOnItemClickListener(new ItemTouchCallback(this));

        loadDevices(180);
    }

    public void openAddDevice()
    {
        BindDeviceActivity_.createBuilder(this).startForResult(200);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void closeScreen()
    {
        finish();
    }

    public void reloadDevices()
    {
        loadDevices(0);
    }

    public void updateEmptyView()
    {
        deviceGrid.getAdapter().notifyDataSetChanged();
        // An empty device list hides deviceListBox (GONE); one or more devices make it visible.
        deviceListBox.setVisibility(deviceRepository.getDevices().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only resultCode is checked and requestCode is not read. 305 and 310 fall through to the
        // 315 branch, and any other code does nothing.
        switch (resultCode) {
            case 305:
            case 310:
            case 315:
                loadDevices(0);
        }
    }
}
