/*
 * Room detail screen. It shows the room picked by the roomId intent extra from the user data
 * repository, with the room's devices in a one-column grid. bindRoom is the shared refresh step:
 * initViews, reloadData and onActivityResult all call it, and it finishes the screen when the room
 * cannot be found. A local receiver for attributeChanged lives from initViews until onDestroy, and
 * refreshRoom shows the loading indicator before asking the repository to refresh.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.roomicons.RoomIconAdapter;
import com.welreto.smarthome.rooms.RoomsAdapter;

public class RoomDetailActivity extends AppCompatActivity{
    public void onRequestError(CommonException commonexception)
    {
        loadingIndicator.hide();
    }

    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
    public void bindRoom()
    {
        RoomDTO roomdto = getRoom();
        // When no room is found the screen finishes; otherwise the title, up arrow, icon and
        // device list are refreshed.
        if(roomdto == null)
        {
            finish();
        } else
        {
            getSupportActionBar().setTitle(roomdto.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Calls getRoom a second time, so the icon comes from a separate repository lookup,
            // found by the room's image code.
            roomIcon.setImageResource(RoomIconAdapter.findByName(getRoom().getImageCode()).getResourceId());
            if(roomGrid != null && roomGrid.getAdapter() != null)
                roomGrid.getAdapter().notifyDataSetChanged();
            return;
        }
    }

    public RoomDTO getRoom()
    {
        // With no roomId extra, the lookup uses id 0.
        return roomRepository.findRoom(Long.valueOf(getIntent().getLongExtra("roomId", 0L)));
    }

    public void initViews()
    {
        refreshReceiver = new RefreshReceiver(this);
        // Registered before bindRoom, which may finish the screen; onDestroy still unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("attributeChanged"));
        bindRoom();
        // A grid with one span, so the devices form a single column.
        roomGrid.setLayoutManager(new GridLayoutManager(this, 1));
        roomGrid.addItemDecoration(new DeviceListSpacingDecoration(this));
        roomGrid.setAdapter(new RoomDeviceListAdapter(this));
        ItemTouchAttacher.attachTo(roomGrid).setOnItemClickListener(new OpenRoomDeviceClickListener(this));
    }

    public void reloadData()
    {
        bindRoom();
        loadingIndicator.hide();
    }

    public void openAddDevice()
    {
        // Needs the room to exist, since its id comes from getRoom(); the result comes back to
        // onActivityResult, which rebinds.
        RoomAddDeviceActivity_.intentBuilder(this).extra("roomId", getRoom().getId()).startForResult(0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Rebinds on every result, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, intent);
        bindRoom();
    }

    protected void onResume()
    {
        super.onResume();
        if(roomGrid != null && roomGrid.getAdapter() != null)
            roomGrid.getAdapter().notifyDataSetChanged();
    }

    protected void onDestroy()
    {
        // Skips unregistering when initViews never registered the receiver; clearing the field
        // turns a second call into a no-op.
        if(refreshReceiver != null)
        {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }
    public void openEditRoom()
    {
        EditRoomActivity_.intent(this).extra("roomId", getRoom().getId()).startForResult(0);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void closeScreen()
    {
        finish();
    }

    public void refreshRoom()
    {
        // The indicator is shown before the request; reloadData and onRequestError both hide it.
        loadingIndicator.show();
        performRefresh();
    }

    public void performRefresh()
    {
        roomRepository.refresh(new UserDataCallback(this));
    }

    RoomsAdapter deviceAdapter;
    RoomRestServiceWrapper roomService;
    RecyclerView roomGrid;
    ImageView roomIcon;
    ViewVisibilityHelper loadingIndicator;
    UserDataCache roomRepository;
    private RefreshReceiver refreshReceiver;

    public static enum DeviceType
    {
        /**
         * DeviceTypeSwitchMap assigns case numbers to 12 of these 16 constants; P4_BT_LOCK,
         * P4_BT_ZB_LOCK, P5_CAMERA and P5_DOORBELL get none.
         */
        P3_IP_CAMERA, P1_NVR_CAMERA, P2_TEMPERATURE_HUMIDITY_SENSOR, P2_SWITCH, P2_LIGHT_RGBW, P2_LIGHT_TEMP, P2_OUTLET, P2_MOTION_SENSOR, P2_DOOR_SENSOR, P2_WATER_SENSOR, 
        P2_CURTAIN_SWITCH, P4_BT_LOCK, P4_BT_ZB_LOCK, P5_CAMERA, P5_DOORBELL, P6_SWITCH_1;

    }
}
