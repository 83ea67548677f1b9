/*
 * Edits mic, ring and talk volumes and an LED switch. init hides the doorbell-only controls for
 * other models, sets the action bar and calls loadDevInfo. That method sends code 512 and posts a
 * Runnable that either fills devInfo and the controls or closes the activity. saveSettings copies
 * the controls back into devInfo and sends it with command id 513. All UI feedback goes through
 * runOnUiThread.
 */
package com.welreto.smarthome.device.p5;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;
import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

public class P5SettingsAudioAndLedActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Filled by P5AudioLedDevInfoApplier and then changed in place by saveSettings, so fields that
     * have no control go back to the device with their loaded values.
     */
    P5DataDevInfoDTO devInfo;

    SeekBar micVolumeBar;
    SeekBar ringVolumeBar;
    SeekBar talkVolumeBar;
    Switch ledSwitch;
    ViewGroup doorbellOnlyView;
    UserDataCache deviceRepository;
    CameraSession deviceApi;
    ToastHelper messenger;
    ViewVisibilityHelper busyIndicator;

    public void saveSettings() {
        try {
            busyIndicator.show();

            devInfo.setCmdId(513);
            devInfo.setMicVolume(micVolumeBar.getProgress());
            devInfo.setRingVolume(ringVolumeBar.getProgress());
            devInfo.setTalkVol(talkVolumeBar.getProgress());
            // A checked switch is stored as 1 and an unchecked one as 0, which matches the == 1
            // test used when loading.
            devInfo.setLedSwitch(ledSwitch.isChecked() ? 1 : 0);

            deviceApi.sendDataOptionalLogout(null, devInfo, false);
            runOnUiThread(new P5AudioLedSaveSuccess(this));
        }
        catch (Exception ex) {
            runOnUiThread(new P5AudioLedSaveErrorShow(this));
        }
        busyIndicator.hide();
    }

    public void init() {
        // the doorbell-only settings are hidden for every other model
        long deviceLocalId = getIntent().getLongExtra("deviceId", 0L);
        // The model match is exact and case-sensitive; a missing deviceId extra falls back to
        // local id 0.
        if (!deviceRepository.findDevice(Long.valueOf(deviceLocalId)).getDevice().getModel().equals("P5_DOORBELL")) {
            doorbellOnlyView.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(R.string.device_settings_audio_and_led_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadDevInfo();
    }

    public void loadDevInfo() {
        busyIndicator.show();
        try {
            // A null reply and a thrown exception are handled separately below, and both end with
            // the activity finished.
            String json = deviceApi.sendCodeOptionalLogout(null, 512, false);

            Log.e("DeviceApp", "devinfo: " + json);
            if (json == null) {
                // the activity is closed, so the busy indicator is left as it is
                runOnUiThread(new P5AudioLedNullDevInfoFinish(this));
                return;
            }
            else {
                runOnUiThread(new P5AudioLedDevInfoApplier(this, json));
            }
        }
        catch (Exception ex) {
            runOnUiThread(new P5AudioLedLoadErrorFinish(this));
        }
        busyIndicator.hide();
    }

    public void close() {
        finish();
    }

    /**
     * Called by P5AudioLedDevInfoApplier after each parse attempt; the body here is empty.
     */
    public void onLoadFinished() {
    }

}
