/*
 * Screen that edits a room. It fills the name field, icon preview and device list from the cached
 * room whose id arrives in the intent extra "roomId", and lets the user switch between the device
 * list and an icon grid. Saving rejects a blank name, hides the keyboard, shows the loading
 * overlay and sends the edit through the room service by way of editRoom() and sendEdit(). Device
 * list changes act on editedRoom, which holds a copy of the room's device ids rather than the
 * cached list itself.
 */
package com.welreto.smarthome;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.roomedit.RoomDeviceTouchCallback;
import com.welreto.smarthome.roomedit.RoomDevicesAdapter;
import com.welreto.smarthome.roomicons.RoomIconAdapter;

import java.util.ArrayList;

public class EditRoomActivity extends AppCompatActivity {

    ImageView roomImageView;

    EditText roomNameField;

    RecyclerView deviceList;

    RecyclerView imageGrid;

    RoomIconAdapter imageAdapter;

    ToastHelper toaster;

    ViewVisibilityHelper loadingDialog;

    /**
     * Stays null until setupViews() runs. After that it is a fresh RoomDTO carrying only a copied
     * device id list, which RoomDevicesAdapter receives.
     */
    RoomDTO editedRoom = null;

    DeviceRestServiceWrapper deviceService;

    RoomRestServiceWrapper roomService;

    ClientSettings session;

    UserDataCache roomManager;

    @Override
    public void finish() {
        super.finish();
        // This comes right after super.finish() so the slide-to-the-right transition applies to
        // this closing screen, whichever path called finish().
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void toggleView() {
        // The choice depends only on the grid: if it is VISIBLE, the device list takes over; if it
        // is GONE or INVISIBLE, the grid is shown.
        if (imageGrid.getVisibility() == View.VISIBLE) {
            showDeviceList();
        } else {
            showImageGrid();
        }
    }

    /**
     * cancel() and dismiss() both just close the screen; updateUi() uses dismiss() after a save.
     */
    public void cancel() {
        finish();
    }

    public void dismiss() {
        finish();
    }

    /**
     * This calls the room service directly; validateAndSave() reaches it through editRoom().
     */
    public void sendEdit() {
        roomService.editRoom(new RoomEditRequest(this), new EditRoomCallback(this));
    }

    /**
     * Sends the edit; the generated subclass runs it on a background thread.
     */
    public void editRoom() {
        sendEdit();
    }

    /**
     * Runs once the edit is saved and the user data reloaded, on the UI thread in the generated
     * subclass: the screen closes.
     */
    public void updateUi() {
        dismiss();
    }

    public void validateAndSave() {
        // The name is trimmed first, so input such as "   " counts as missing; a toast is shown
        // and nothing is sent.
        if (roomNameField.getText().toString().trim().isEmpty()) {
            toaster.showErrorMessage("room name is missing");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the overlay appears. HIDE_NOT_ALWAYS leaves it open if
            // the user opened it explicitly.
            imm.hideSoftInputFromWindow(roomNameField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            loadingDialog.show();
            editRoom();
        }
    }

    public RoomDTO getRoom() {
        // A missing extra gives 0. The lookup runs again on every call, and setupViews() calls
        // this several times.
        long roomId = getIntent().getLongExtra("roomId", 0);
        return roomManager.findRoom(roomId);
    }

    public void showDeviceList() {
        imageGrid.setVisibility(View.GONE);
        deviceList.setVisibility(View.VISIBLE);
    }

    public void setupViews() {
        getSupportActionBar().setTitle(R.string.room_edit_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The room's stored image code is resolved through RoomIconAdapter twice: once for the
        // preview and once to preselect the grid icon. The room returned by getRoom() is used
        // directly, so it must not be null.
        roomImageView.setImageResource(RoomIconAdapter.findByName(getRoom().getImageCode()).getResourceId());
        roomNameField.setText(getRoom().getName());
        imageAdapter.setSelectedIcon(RoomIconAdapter.findByName(getRoom().getImageCode()));
        editedRoom = new RoomDTO();
        editedRoom.setDeviceIds(new ArrayList<Long>(getRoom().getDeviceIds()));
        // A one-column grid lays the devices out as a single column with dividers. The
        // ItemTouchHelper then attaches RoomDeviceTouchCallback's gesture handling to the list.
        deviceList.setLayoutManager(new GridLayoutManager(this, 1));
        deviceList.addItemDecoration(new DividerItemDecoration(this));
        RoomDevicesAdapter adapter = new RoomDevicesAdapter(editedRoom, roomManager.findDevicesByIds(editedRoom.getDeviceIds()), getApplicationContext());
        deviceList.setAdapter(adapter);
        RoomDeviceTouchCallback callback = new RoomDeviceTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(deviceList);
        // The icon grid has three columns and is spaced by SpacingItemDecoration. Taps on its
        // items go to RoomItemSelectListener.
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        imageGrid.addItemDecoration(new SpacingItemDecoration(this));
        imageGrid.setAdapter(imageAdapter);
        ItemTouchAttacher.attachTo(imageGrid).setOnItemClickListener(new RoomItemSelectListener(EditRoomActivity.this));
    }

    public void showImageGrid() {
        imageGrid.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
    }
}
