/*
 * Shows a lock's open log in a one-column list. initView finds the device from the intent's
 * deviceId, wires the adapter, spacing and item clicks, and then starts loading. Loading runs in
 * the background and hands the reply to GetLockOpenLogCallback, which fills entries and calls
 * refreshEntries on the UI thread. Clearing sends a clear request whose callback reloads the list.
 * The adapter and the click listener both read the shared entries list.
 */
package com.welreto.smarthome.device;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.message.GetDeviceLockOpenLogRequestVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.device_btlock_log)
public class LockOpenLogActivity extends AppCompatActivity {

	@Bean
	UserDataCache deviceRepository;

	@Bean
	ClientSettings session;

	@Bean
	ToastHelper toastHelper;

	@ViewById(R.id.items)
	RecyclerView recyclerView;
	
	@ViewById(R.id.empty_list_label)
	TextView emptyView;

	@ViewById(R.id.activityOverlay)
	ViewVisibilityHelper loadingIndicator;

	@Bean
	DeviceLockRestServiceWrapper lockService;

	UserDeviceDTO userDevice;
	
	/**
	 * Starts empty so the adapter has a list before the first load ends. The callback replaces
	 * this reference rather than adding to it.
	 */
	List<DeviceLockOpenLogEntryDTO> entries = new ArrayList<>();

	@AfterViews
	public void initView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.lock_log_title);

		// A missing deviceId extra reads as 0. userDevice must be set here before loadLockOpenLog
		// or ClearLockOpenLogRequest reads its device.
		userDevice = deviceRepository.findDevice(getIntent().getLongExtra("deviceId", 0));

		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		recyclerView.addItemDecoration(new LockOpenLogSpacingItemDecoration(this));
		recyclerView.setAdapter(new LockOpenLogAdapter(this));
		ItemTouchAttacher.attachTo(recyclerView).setOnItemClickListener(
		    new LockOpenLogItemClickListener(this));

		// Called last, so the adapter and views exist when the callback refreshes them.
		loadLockOpenLog();
	}

	@Background
	public void loadLockOpenLog() {
		// GetLockOpenLogCallback hides this overlay again on success or on error.
		loadingIndicator.show();
		GetDeviceLockOpenLogRequestVO request = new GetDeviceLockOpenLogRequestVO();
		request.setDeviceId(userDevice.getDevice().getId());
		lockService.getDeviceLockOpenLog(request, new GetLockOpenLogCallback(this));		
	}
	
	@Background
	public void clearLockOpenLog() {
		lockService.clearDeviceLockOpenLog(new ClearLockOpenLogRequest(this), new ClearLockOpenLogCallback(this));		
	}

	@UiThread
	public void refreshEntries() {
		recyclerView.getAdapter().notifyDataSetChanged();
		// The empty label is visible only when entries has no items, and gone otherwise.
		emptyView.setVisibility((entries.isEmpty() ? View.VISIBLE : View.GONE));
	}

	@OptionsItem(android.R.id.home)
	public void closeActivity() {
		finish();
	}

}
