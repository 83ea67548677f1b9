package com.welreto.smarthome;

import android.support.v7.app.n;
import android.support.v7.app.o;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

public class DeviceDetailsActivity extends o {

	UserDataCache navigator;

	ToastHelper notifier;

	DeviceVO device;

	ViewVisibilityHelper progressDialog;

	DeviceRestServiceWrapper deviceService;

	EditText nameInput;

	public void initViews() {
		h().c(R.string.device_details_activity_title);
		h().d(true);
		// Requires a DeviceVO in the "device" extra, since the next line reads its name.
		device = (DeviceVO) getIntent().getSerializableExtra("device");
		nameInput.setText(device.getName());
	}

	public void onCancel() {
		finish();
	}

	public void onSaveClick() {
		// The progress view shown here is hidden by EditDeviceResultCallback.rollback().
		progressDialog.show();
		saveDevice();
	}

	public void saveDevice() {
		// The input is copied as typed, with no trim or empty check, unlike room creation.
		device.setName(nameInput.getText().toString());

		deviceService.editDevice(new EditDeviceRequest(this), new EditDeviceResultCallback(this));
	}

	public void confirmUnbind() {
		n.a_2 builder = new n.a_2(this);
		builder.b(R.string.device_unbind_confirm_title);
		builder.a(R.string.device_unbind_confirm_message);

		builder.c(R.string.device_unbind_confirm_positive, new DeviceDialogClickListener(this));

		builder.a(R.string.device_unbind_confirm_negative, null);
		builder.c();
	}

	public void unbindDevice() {
		// Unbinding runs only after the confirmation dialog's positive button.
		deviceService.unbindDevice(new UnbindDeviceRequest2(this), new UnbindDeviceRemoveCallback(this));
	}
}
