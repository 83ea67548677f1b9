/*
 * Screen for editing one live grid: its name, a size from five fixed "WxH" options, and which
 * device sits in each slot. loadGrid must run first, because it sets currentGrid and the devices
 * list that every other method reads. loadGrid also builds a RecyclerView with one cell per slot
 * and sends slot clicks to GridSlotClickListener. A device picked elsewhere comes back through
 * onActivityResult and is placed in its slot. saveGrid turns the slots back into dashboard
 * elements and sends them through liveGridService; deleteGrid runs only after the confirmation
 * dialog.
 */
package com.welreto.smarthome.livegrid;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.message.DeleteLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.message.SaveLiveGridRequestVO;
import com.welreto.server.api.mobile.dashboard.service.interfaces.LiveGridRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.LiveGridDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveGridEditActivity extends AppCompatActivity {

    ToastHelper toastHelper;

    TextView nameView;

    Spinner sizeSpinner;

    RecyclerView gridView;

    ViewVisibilityHelper progressDialog;

    ClientSettings session;

    LiveGridRestServiceWrapper liveGridService;

    UserDataCache dataStore;

    private List<DeviceLockOpenLogEntryDTO> openLogEntries = new ArrayList<>();

    /**
     * Null until loadGrid looks up the grid named by the intent extra.
     */
    LiveGridDTO currentGrid = null;

    /**
     * Read by index in saveGrid, so its order must match the spinner adapter built from it in
     * loadGrid.
     */
    List<String> sizeOptions = new ArrayList<>();

    /**
     * One entry per grid slot, indexed by position, with null marking an empty slot; loadGrid
     * fills it and onActivityResult changes it.
     */
    ArrayList<UserDeviceDTO> devices;

    public void saveGrid() {
        progressDialog.show();
        SaveLiveGridRequestVO request = new SaveLiveGridRequestVO();
        LiveGridDTO liveGrid = new LiveGridDTO();
        liveGrid.setId(currentGrid.getId());
        liveGrid.setName(nameView.getText().toString());
        // The selected option is split on "x": "2x3" gives width 2 and height 3.
        int width = Integer.parseInt(sizeOptions.get(sizeSpinner.getSelectedItemPosition()).split("x")[0]);
        int height = Integer.parseInt(sizeOptions.get(sizeSpinner.getSelectedItemPosition()).split("x")[1]);
        liveGrid.setWidth(width);
        liveGrid.setHeight(height);
        request.setLiveGrid(liveGrid);
        // Starts from the loaded grid's elements, then brings each slot's element in line with the
        // devices list.
        liveGrid.setElements(currentGrid.getElements());
        // Loops over the slot count made by loadGrid, not the newly chosen size: a grid loaded as
        // 2x3 checks 6 slots even if 2x4 is saved. Elements at higher positions are left as they
        // are.
        for (int index = 0; index < devices.size(); index++){
            UserDeviceDTO aDevice = devices.get(index);
            if (aDevice == null) {
                // Every element at an empty slot is removed; the iterator's remove lets this
                // happen during the walk without a ConcurrentModificationException.
                Iterator<DashboardElementDTO> iter = liveGrid.getElements().iterator();
                while (iter.hasNext()) {
                    DashboardElementDTO dashElement = iter.next();
                    if (dashElement.getPosition().equals(index)) {
                        iter.remove();
                    }
                }
            } else {
                DashboardElementDTO dashEl = null;
                // If several elements share the position, the last one found is updated.
                for (DashboardElementDTO dash : liveGrid.getElements()) {
                    if (dash.getPosition() == index) {
                        dashEl = dash;
                    }
                }
                if (dashEl != null) {
                    dashEl.setDeviceId(aDevice.getDevice().getId());
                } else {
                    DashboardElementDTO dashElement = new DashboardElementDTO();
                    dashElement.setPosition(index);
                    dashElement.setDeviceId(aDevice.getDevice().getId());
                    liveGrid.getElements().add(dashElement);
                }
            }
        }
        // The progress view was shown at the start of this method; the save result goes to
        // EditSaveCallback.
        liveGridService.saveLiveGrid(request, new EditSaveCallback(this));
    }

    public void showDeleteConfirmation(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.general_delete);
        alertDialogBuilder.setMessage(R.string.live_grid_confirm_grid_delete_message);
        // Only the positive button leads on, through DeleteConfirmListener; the null cancel
        // listener just dismisses the dialog.
        alertDialogBuilder.setPositiveButton(R.string.general_delete, new DeleteConfirmListener(this));
        alertDialogBuilder.setNegativeButton(R.string.general_cancel, null);
        alertDialogBuilder.show();
    }

    public void closeActivity(){
        finish();
    }

    public void deleteGrid() {
        DeleteLiveGridRequestVO requestData = new DeleteLiveGridRequestVO();
        requestData.setLiveGridId(currentGrid.getId());
        // No progress view is shown here; DeleteCallback handles the result.
        liveGridService.deleteLiveGrid(requestData, new DeleteCallback(this));
    }

    public void loadGrid(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The grid id comes from the "liveGridId" extra, or 0 when the extra is absent.
        currentGrid = dataStore.findLiveGrid(getIntent().getLongExtra("liveGridId", 0));
        getSupportActionBar().setTitle(currentGrid.getName());

        // Each option uses the "WxH" format that saveGrid splits and that the selection lookup
        // below builds.
        sizeOptions = new ArrayList<>();
        sizeOptions.add("1x2");
        sizeOptions.add("1x3");
        sizeOptions.add("2x3");
        sizeOptions.add("2x4");
        sizeOptions.add("2x5");

        ArrayAdapter<String> sizeArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sizeOptions);
        sizeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeArrayAdapter);

        nameView.setText(currentGrid.getName());
        // A 2x4 grid builds "2x4" and selects index 3.
        sizeSpinner.setSelection(sizeOptions.indexOf(currentGrid.getWidth() + "x" + currentGrid.getHeight()));
        int positionsCount = currentGrid.getWidth() * currentGrid.getHeight();
        // Filled with nulls first so that set() can place each device by its position.
        devices = new ArrayList<>(positionsCount);
        for (int i = 0; i < positionsCount; i++){
            devices.add(null);
        }
        for (DashboardElementDTO dashboardElement : currentGrid.getElements()){
            // Elements outside the current size are dropped from the view. A 2x3 grid has
            // positions 0 to 5, so position 6 is skipped.
            if (dashboardElement.getPosition() < positionsCount) {
                UserDeviceDTO userDevice = dataStore.findDevice(dashboardElement.getDeviceId());
                devices.set(dashboardElement.getPosition(), userDevice);
            }
        }

        RecyclerView.LayoutManager layoutManager;
        // In landscape the grid's height is the column count, otherwise its width: a 2x5 grid
        // shows 2 columns in portrait and 5 in landscape.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            layoutManager = new GridLayoutManager(this, currentGrid.getHeight());
        } else {
            layoutManager = new GridLayoutManager(this, currentGrid.getWidth());
        }
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(new DeviceGridAdapter(this));

        ItemTouchAttacher.attachTo(gridView).setOnItemClickListener(new GridSlotClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 340: a device was picked for the grid position carried in the result
        if (resultCode == 340){
            devices.set(data.getIntExtra("liveGridPosition", -1), dataStore.findDevice(data.getLongExtra("deviceId", 0)));
            // Redraws the cells so the picked device shows at once; it is sent to the server only
            // when saveGrid runs.
            gridView.getAdapter().notifyDataSetChanged();
        }
    }

}
