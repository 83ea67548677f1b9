/*
 * Screen that lists devices which can be added to the dashboard and adds the one picked. initViews
 * starts loadDevices, then sets up the action bar and a one-column grid with dividers, its list
 * adapter and an item click listener. addDeviceToDashboard sends an add request whose
 * DashboardAddElementCallback hides progressHelper on error or rollback. Leaving the screen goes
 * through finish, which plays a slide-out-to-the-right transition.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.dashboard.message.AddDashboardElementRequestVO;
import com.welreto.server.api.mobile.dashboard.message.GetAvailableDevicesForDashboardRequestVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.rooms.RoomsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DashboardAddDeviceActivityBase
    extends AppCompatActivity
{

    /**
     * Of these fields, this class assigns only selectedDevices. deviceGrid, dashboardService and
     * progressHelper must be set before initViews, loadDevices or addDeviceToDashboard run, or
     * those calls throw NullPointerException.
     */
    RecyclerView deviceGrid;
    RoomsAdapter adapter;
    List<DeviceVO> selectedDevices;
    ToastHelper toastHelper;
    ViewVisibilityHelper progressHelper;
    DashboardRestServiceWrapper dashboardService;

    public DashboardAddDeviceActivityBase()
    {
        selectedDevices = new ArrayList<>();
    }

    public void addDeviceToDashboard(DeviceVO devicevo)
    {
        AddDashboardElementRequestVO adddashboardelementrequestvo = new AddDashboardElementRequestVO();
        // Only the device id goes into the request, so devicevo must be non-null.
        adddashboardelementrequestvo.setDeviceId(devicevo.getId());
        dashboardService.addDashboardElement(adddashboardelementrequestvo, new DashboardAddElementCallback(this));
    }

    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one; closeScreen
        // reaches it through finish as well.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void loadDevices()
    {
        dashboardService.getAvailableDevicesForDashboard(new GetAvailableDevicesForDashboardRequestVO(), new AvailableDevicesCallback(this));
    }

    public void initViews()
    {
        loadDevices();
        getSupportActionBar().setTitle(R.string.room_add_device_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A span count of 1 makes the grid a single-column list.
        deviceGrid.setLayoutManager(new GridLayoutManager(this, 1));
        deviceGrid.addItemDecoration(new DividerItemDecoration(this));
        deviceGrid.addItemDecoration(new GridItemDecoration(this));
        deviceGrid.setAdapter(new DashboardAddDeviceListAdapter(this));
        ItemTouchAttacher.attachTo(deviceGrid).setOnItemClickListener(new AvailableDevicesSelectCallback(this));
    }

    public void closeScreen()
    {
        finish();
    }
}
