/*
 * Device details screen that shows the device passed in the launching intent, lets the user rename
 * it, and asks before unbinding it. The device field is filled by initViews and then edited in
 * place by saveDevice, which hands EditDeviceRequest and EditDeviceResultCallback to the device
 * service.
 */
package com.welreto.smarthome;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

public class DeviceDetailsActivity extends AppCompatActivity {

	UserDataCache deviceCache;

	ToastHelper notifier;

	DeviceVO device;

	ViewVisibilityHelper progressDialog;

	DeviceRestServiceWrapper deviceService;

	EditText nameInput;

	public void initViews() {
		getSupportActionBar().setTitle(R.string.device_details_activity_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// initViews must run before saveDevice, because device stays null until this line.
		device = (DeviceVO) getIntent().getSerializableExtra("device");
		nameInput.setText(device.getName());
	}

	public void onCancel() {
		finish();
	}

	public void onSaveClick() {
		// The progress view is shown before the request, and EditDeviceResultCallback hides it on
		// error or rollback.
		progressDialog.show();
		saveDevice();
	}

	public void saveDevice() {
		device.setName(nameInput.getText().toString());

		deviceService.editDevice(new EditDeviceRequest(this), new EditDeviceResultCallback(this));
	}

	public void confirmUnbind() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.device_unbind_confirm_title);
		builder.setMessage(R.string.device_unbind_confirm_message);

		builder.setPositiveButton(R.string.device_unbind_confirm_positive, new DeviceDialogClickListener(this));

		// A null listener leaves the negative button just closing the dialog.
		builder.setNegativeButton(R.string.device_unbind_confirm_negative, null);
		builder.show();
	}

	public void unbindDevice() {
		deviceService.unbindDevice(new DeviceDetailsUnbindRequest(this), new UnbindDeviceRemoveCallback(this));
	}
}
