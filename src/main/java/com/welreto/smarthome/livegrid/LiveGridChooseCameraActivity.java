/*
 * Lists cameras from the user data cache that are not yet in the grid passed in the liveGrid
 * extra, and lets the user pick one for the slot given by liveGridPosition. setupViews must run
 * first: it reads both extras into liveGrid and gridPosition, and it attaches DeviceClickListener
 * over the same filtered list the adapter shows. A pick either goes back to the caller, or goes
 * through saveDevice, which writes the camera into that slot and sends the whole grid to the
 * server. ChooseCameraSaveCallback handles the server's reply.
 */
package com.welreto.smarthome.livegrid;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.Iterator;
import java.util.List;

public class LiveGridChooseCameraActivity extends AppCompatActivity {

    /**
     * Null until setupViews reads the extra. Both saveDevice and the filtering loop dereference
     * it.
     */
    LiveGridDTO liveGrid = null;
    /**
     * Slot index from the liveGridPosition extra. It is sent back to the caller in select-only
     * mode.
     */
    int gridPosition = 0;

    RecyclerView deviceList;
    ToastHelper messageHelper;
    ViewVisibilityHelper progress;
    ClientSettings session;
    LiveGridRestServiceWrapper liveGridService;
    UserDataCache dashboardRepository;

    /**
     * Builds the save request from the stored grid's id, name and size, with the slot at
     * gridPosition pointing to deviceId.
     */
    public void saveDevice(Long deviceId) {
        SaveLiveGridRequestVO requestVO = new SaveLiveGridRequestVO();
        LiveGridDTO newLiveGrid = new LiveGridDTO();
        newLiveGrid.setId(liveGrid.getId());
        newLiveGrid.setName(liveGrid.getName());
        newLiveGrid.setWidth(liveGrid.getWidth());
        newLiveGrid.setHeight(liveGrid.getHeight());

        newLiveGrid.setElements(liveGrid.getElements());

        //Find if item is replaced or new slot
        DashboardElementDTO gridSlot = null;
        // An element already at gridPosition is reused, which replaces its device. For example,
        // with an element at position 2, only that element's device id changes; without one, a new
        // element for position 2 is appended.
        for (DashboardElementDTO element : newLiveGrid.getElements()) {
            if (element.getPosition().equals(gridPosition)) {
                gridSlot = element;
                break;
            }
        }
        if (gridSlot == null) {
            gridSlot = new DashboardElementDTO();
            gridSlot.setPosition(gridPosition);
            newLiveGrid.getElements().add(gridSlot);
        }
        gridSlot.setDeviceId(deviceId);
        requestVO.setLiveGrid(newLiveGrid);

        // Everything up to this call runs on the calling thread, and the reply arrives in
        // ChooseCameraSaveCallback.
        this.liveGridService.saveLiveGrid(requestVO, new ChooseCameraSaveCallback(this));
    }

    public void showProgress() {
        progress.show();
    }

    public void setupViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.live_grid_create_title);

        //Read current instance state from the intent extras
        liveGrid = (LiveGridDTO) getIntent().getSerializableExtra("liveGrid");
        // Falls back to slot 0 when the extra is missing.
        gridPosition = getIntent().getIntExtra("liveGridPosition", 0);

        List deviceList = dashboardRepository.getCameras();

        //Remove already used cameras
        Iterator iterator = deviceList.iterator();
        UserDeviceDTO current;
        while (iterator.hasNext()) {
            current = (UserDeviceDTO) iterator.next();

            for (DashboardElementDTO element : liveGrid.getElements()) {
                if (element.getDeviceId().equals(current.getDevice().getId())) {
                    iterator.remove();
                    break;
                }
            }
        }

        //Setup device list
        this.deviceList.setLayoutManager(new GridLayoutManager(this, 1));
        this.deviceList.addItemDecoration(new DividerItemDecoration(this));
        this.deviceList.addItemDecoration(new ChooseCameraScrollListener(this));
        this.deviceList.setAdapter(new DeviceListAdapter(this, deviceList));

        // The listener gets the same list as the adapter, so a tapped position maps to the camera
        // shown there.
        ItemTouchAttacher
                .attachTo(this.deviceList)
                .setOnItemClickListener(new DeviceClickListener(this, deviceList));
    }

    public void cancel() {
        finish();
    }
}
