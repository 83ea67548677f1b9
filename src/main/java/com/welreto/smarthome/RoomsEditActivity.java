/*
 * Screen that lists the user's rooms for editing. setupList builds a single-column list with
 * dividers, an adapter backed by roomStore and an item click listener. refreshRooms shows progress
 * and reloads the store; RoomsUserDataCallback then calls saveRooms to redraw and hide progress,
 * or only hides progress on failure.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.DividerItemDecoration;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

public class RoomsEditActivity extends AppCompatActivity {

	RoomRestServiceWrapper roomService;

	DeviceRestServiceWrapper deviceService;

	RecyclerView roomsList;

	ClientSettings session;

	UserDataCache roomStore;

	ToastHelper toastHelper;

	public ViewVisibilityHelper progressController;

	public void setupList() {
		getSupportActionBar().setTitle(R.string.rooms_edit_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A grid with span count 1 lays the rooms out as a single column.
		roomsList.setLayoutManager(new GridLayoutManager(this, 1));
		roomsList.addItemDecoration(new DividerItemDecoration(this));
		roomsList.addItemDecoration(new NoOpItemDecoration(this));
		roomsList.setAdapter(new RoomListAdapter(this));
		ItemTouchAttacher.attachTo(roomsList)
				.setOnItemClickListener(new RoomsItemClickListener(this));
	}

	/**
	 * Every way out of the screen, closeRooms included, slides out to the right.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void saveRooms() {
		roomsList.getAdapter().notifyDataSetChanged();
		progressController.hide();
	}

	public void closeRooms() {
		finish();
	}



	public void refreshRooms() {
		progressController.show();
		roomStore.refresh(new RoomsUserDataCallback(this));
	}
}
