/*
 * Shows a list of devices for a room and sends an edit-device-in-room request for a chosen device
 * and the room named by the Intent's "roomId" extra. initViews sets up a one-column list with
 * divider and offset decorations, its adapter, and a click listener attached through
 * ItemTouchAttacher. EditDeviceInRoomCallback then refreshes user data and closes the screen, or
 * hides the loader on failure.
 */
package com.welreto.smarthome;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.roomadddevice.DeviceRoom;
import com.welreto.smarthome.rooms.RoomsAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomAddDeviceActivityBase extends android.support.v7.app.AppCompatActivity {

    UserDataCache roomRepository;
    RecyclerView deviceGrid;
    RoomsAdapter roomListAdapterHolder;
    List<DeviceRoom> items = new ArrayList<>();

    RoomRestServiceWrapper roomService;
    ToastHelper notifier;

    ViewVisibilityHelper loader;


    public void addDeviceToRoom(UserDeviceDTO device, RoomDTO roomDTO) {
        // The activity goes to both the request and the callback; the callback reaches
        // roomRepository and loader through it.
        roomService.editDeviceInRoom(new RoomDeviceRequest(this, device, roomDTO), new EditDeviceInRoomCallback(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public RoomDTO getRoom() {
        // A missing "roomId" extra defaults to 0, which is looked up like any other id.
        Long roomId = getIntent().getLongExtra("roomId", 0);
        return roomRepository.findRoom(roomId);
    }

    public void initViews() {
        getSupportActionBar().setTitle(R.string.room_add_device_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A span count of 1 lays the items out as a single column.
        deviceGrid.setLayoutManager(new GridLayoutManager(this, 1));
        deviceGrid.addItemDecoration(new DividerItemDecoration(this));
        deviceGrid.addItemDecoration(new ItemOffsetDecoration(this));

        deviceGrid.setAdapter(new RoomAddDeviceListAdapter(this));
        ItemTouchAttacher
                .attachTo(deviceGrid)
                .setOnItemClickListener(new AddDeviceToRoomClickListener(this));
    }

    public void close() {
        finish();
    }
}
