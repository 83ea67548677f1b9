/*
 * Reads the PIR motion settings from the device and writes the edited values back through
 * commandClient. setupViews fills the loitering spinner and then calls loadSettings, whose reply
 * string goes to a runnable on the main thread. saveSettings copies the sensitivity bar, enable
 * switch and spinner into pirSettings and sends it. Each exchange shows loadingIndicator before it
 * starts and hides it afterwards, whether it succeeds or fails. The fields have no initializers
 * and must be assigned before these methods run.
 */
package com.welreto.smarthome.device.p5;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.welreto.smarthome.R;
import com.welreto.smarthome.device.p5.dto.P5DataPirSettingsDTO;

import java.util.ArrayList;
import java.util.List;

public class PirMotionSettingsActivity extends AppCompatActivity {

    SeekBar sensitivitySeekBar;

    Spinner loiteringSpinner;

    com.welreto.smarthome.common.ViewVisibilityHelper loadingIndicator;

    Switch enableSwitch;

    com.welreto.smarthome.common.ToastHelper toastHelper;

    com.welreto.smarthome.common.CameraSession commandClient;

    P5DataPirSettingsDTO pirSettings;

    /**
     * Save settings into device.
     */
    public void saveSettings() {
        try {
            loadingIndicator.show();

            pirSettings.setSensitivity(this.sensitivitySeekBar.getProgress());
            pirSettings.setEnable(this.enableSwitch.isChecked() ? 1 : 0);
            pirSettings.setCmdId(518);
            // Spinner position 0 is the "1" entry built in setupViews, so adding 1 sends a value
            // from 1 to 10.
            pirSettings.setLoiteringTime(this.loiteringSpinner.getSelectedItemPosition() + 1);

            commandClient.sendData(null, pirSettings);

            runOnUiThread(new P5PirSaveSuccess(this));

        } catch (Exception e) {
            // Any exception lands here, including a null pirSettings before the first load, and
            // only the error runnable is posted.
            runOnUiThread(new P5PirLoadErrorShow(this));
        }

        // Reached on both paths, so the indicator is hidden after success and failure alike.
        this.loadingIndicator.hide();
    }

    /**
     * Initialize basic activity stuff.
     */
    public void setupViews() {
        getSupportActionBar().setTitle(R.string.device_settings_motion_detection_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        List<String> loiteringTimes = new ArrayList<>();

        for (int i = 1; i <= 10; i++) {
            loiteringTimes.add(i + " " + getString(R.string.general_second_abbreviation));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, loiteringTimes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.loiteringSpinner.setAdapter(adapter);

        this.loadSettings();
    }

    /**
     * Load current settings from device.
     */
    public void loadSettings() {
        this.loadingIndicator.show();

        try {
            String pirInfo = this.commandClient.sendCode(null, 517);
            Log.e("WelreTo", "pirinfo: " + pirInfo);
            // The reply string is handed over unparsed to P5PirDevInfoApplier, which runs on the
            // main thread.
            runOnUiThread(new P5PirDevInfoApplier(this, pirInfo));
        } catch (Exception e) {
            runOnUiThread(new P5PirLoadErrorFinish(this));
        }

        this.loadingIndicator.hide();
    }

    public void closeActivity() {
        finish();
    }

    public void onReady() {
    }
}
