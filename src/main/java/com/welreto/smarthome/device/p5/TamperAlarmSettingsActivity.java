/*
 * Edits the camera's tamper alarm setting through one switch. setupView loads the current device
 * info with command code 512 and keeps the parsed DTO in devInfo. saveSettings sends that same
 * object back with cmdId 513 and the switch's state, so every other field goes back exactly as it
 * was loaded.
 */
package com.welreto.smarthome.device.p5;

import android.util.Log;
import android.widget.Switch;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

public class TamperAlarmSettingsActivity extends android.support.v7.app.AppCompatActivity {

    ToastHelper notifier;
    ViewVisibilityHelper progressDialog;
    Switch alarmSwitch;
    CameraSession deviceClient;

    public void closeActivity() {
        finish();
    }

    /**
     * Null until TamperAlarmInfoUpdater has run. A save before then throws inside the try and
     * shows the save error.
     */
    P5DataDevInfoDTO devInfo;

    public void setupView() {
        getSupportActionBar().setTitle(R.string.device_settings_tamper_alarm_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadSettings();
    }

    public void loadSettings() {
        progressDialog.show();

        try {
            String json = deviceClient.sendCode((Integer)null, 512);
            Log.e("CasaLink", "devinfo: " + json);
            runOnUiThread(new TamperAlarmInfoUpdater(this, json));
        } catch (Exception ex) {
            runOnUiThread(new TamperAlarmLoadErrorRunnable(this));
        }

        progressDialog.hide();
    }

    public void saveSettings() {
        try {
            progressDialog.show();

            devInfo.setCmdId(513);
            // The switch is sent as 1 when on and 0 when off.
            devInfo.setRemoveAlarm(alarmSwitch.isChecked() ? 1 : 0);

            deviceClient.sendData(null, devInfo);

            runOnUiThread(new TamperAlarmSaveSuccessRunnable(this));
        } catch (Exception ex) {
            runOnUiThread(new TamperAlarmSaveErrorRunnable(this));
        }

        progressDialog.hide();
    }
}
