/*
 * New-room screen that lays out the room icons in a three-column grid and sends the new room to
 * the room service. createRoom stops early, posting a runnable to the UI thread, when the trimmed
 * name is empty or no icon is selected. It hides the soft keyboard between those two checks and
 * then shows the progress view before handing NewRoomRequest and NewRoomResultCallback to the
 * service. onRoomCreated reports success, sets RESULT_OK and closes the screen.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.smarthome.roomicons.RoomIconAdapter;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

/**
 * New room screen
 */
public class NewRoomActivity extends AppCompatActivity {

	ClientSettings session;
	ToastHelper notifier;

	RoomIconAdapter roomAdapter;
	
	RecyclerView roomList;
	
	EditText nameInput;

	RoomRestServiceWrapper roomService;
	DeviceRestServiceWrapper deviceService;

	ViewVisibilityHelper progressDialog;

	@Override
	public void finish() {
		super.finish();
		// Because finish is overridden, onCancel and any other finish call play the slide-right
		// animation.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void initViews() {
		getSupportActionBar().setTitle(R.string.new_room_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		GridLayoutManager layoutManager = new GridLayoutManager(this, 3); // 3 columns
		roomList.setLayoutManager(layoutManager);

		roomList.addItemDecoration(new RoomItemDecoration(this));

		roomList.setAdapter(roomAdapter);
		ItemTouchAttacher.attachTo(roomList).setOnItemClickListener(new RoomItemClickListener(this));
	}

	public void createRoom() {
		// Trimming makes a name of only spaces, such as "   ", count as empty.
		if (nameInput.getText().toString().trim().isEmpty()) {
			runOnUiThread(new NewRoomNameMissingRunnable(this));
			return;
		}
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// The icon check runs after the keyboard is hidden, so the keyboard is already closed when
		// this check fails.
		if (roomAdapter.getSelectedIcon() == null) {
			runOnUiThread(new NewRoomNameMissingToastRunnable(this));
			return;
		}
		progressDialog.show();
		roomService.newRoom(new NewRoomRequest(this), new NewRoomResultCallback(this));

	}

	public void onRoomCreated() {
		notifier.showInfoMessage("ok");
		// RESULT_OK is returned to the activity that started this screen for a result.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void onStartLoading() {
	}

	public void onStopLoading() {
	}

	public void onCancel() {
		finish();
	}
}
