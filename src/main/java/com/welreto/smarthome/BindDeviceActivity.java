/*
 * Collects a serial number typed by the user and returns it to the calling activity as a result,
 * closing once a non-blank value is submitted. setupView sets the action bar title and up arrow,
 * and goBack defers to normal back handling.
 */
package com.welreto.smarthome;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class BindDeviceActivity extends AppCompatActivity {
    TextView serialInput;
    RelativeLayout container;

    ToastHelper messenger;
    DeviceRestServiceWrapper deviceService;
    ViewVisibilityHelper loader;

    public void setupView() {
        getSupportActionBar().setTitle(R.string.bind_device_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void goBack() {
        onBackPressed();
    }

    public void submitSerial() {
        // Null, empty or whitespace-only input returns early, so no result is set and the screen
        // stays open.
        if (org.apache.commons.lang3.StringUtils.isBlank(serialInput.getText())) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("serialNumber", serialInput.getText().toString());
        // Result code 1 with the "serialNumber" extra is the shape
        // BindDeviceActivityBase.onActivityResult acts on.
        setResult(1, intent);
        finish();
    }
}
