/*
 * Lets the user view and change a P5 camera's motion sensor settings: the enable flag, a
 * sensitivity level and the left and right areas. initView attaches the listeners and starts
 * loadSettings, which fetches the settings text with code 517 on a background thread. It then
 * hands the text to LoadPirSettingsRunnable on the UI thread, which parses it into pirSettings and
 * fills the controls. saveSettings writes the controls back into that same object and sends it.
 * Every switch or seek bar change redraws the preview through updatePreviewImage.
 */
package com.welreto.smarthome.device.p5;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.p5.dto.P5DataPirSettingsDTO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Activity for P5 motion detection settings
 */
@EActivity
public class P5SettingsMotionDetectonActivity extends AppCompatActivity {

    @ViewById(R.id.loader)
    ViewVisibilityHelper loader;

    @ViewById(R.id.previewImage)
    ImageView previewImage;

    @ViewById(R.id.enableSwitch)
    Switch enableSwitch;

    @ViewById(R.id.leftSwitch)
    Switch leftSwitch;

    @ViewById(R.id.rightSwitch)
    Switch rightSwitch;

    @ViewById(R.id.sensitivitySeek)
    SeekBar sensitivitySeek;

    @Bean
    CameraSession apiClient;

    @Bean
    ToastHelper messenger;

    /**
     * Set only by LoadPirSettingsRunnable, and saveSettings edits this same object. If parsing
     * never succeeded it stays null, so a save throws and ends in PirSaveErrorRunnable.
     */
    P5DataPirSettingsDTO pirSettings;

    @AfterViews
    public void initView() {
        getSupportActionBar().setTitle(R.string.device_settings_motion_detection_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Listeners are attached before loading, so the values that LoadPirSettingsRunnable sets
        // also refresh the preview.
        leftSwitch.setOnCheckedChangeListener(new LeftSwitchCheckedListener(this));
        rightSwitch.setOnCheckedChangeListener(new RightSwitchCheckedListener(this));
        sensitivitySeek.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));

        loadSettings();
    }

    @Background
    public void loadSettings() {
        loader.show();

        try {

            // The reply is JSON text, which LoadPirSettingsRunnable parses.
            String info = apiClient.sendCode(null, 517);

            Log.e("WelreTo", "pirinfo: " + info);
            // Parsing and all view updates happen in this runnable on the UI thread.
            runOnUiThread(new LoadPirSettingsRunnable(P5SettingsMotionDetectonActivity.this, info));

        } catch (Exception e) {
            // Any failure to fetch shows the error and closes this screen.
            runOnUiThread(new PirLoadErrorRunnable(this));
        }

        // Runs on every path, including after an error.
        loader.hide();
    }

    @Background
    @Click(R.id.saveSettingsButton)
    public void saveSettings() {
        try {
            loader.show();

            // Stores the raw seek bar progress; updatePreviewImage draws levels 0, 1 and 2.
            pirSettings.setSensitivity(sensitivitySeek.getProgress());
            pirSettings.setCmdId(518);

            pirSettings.setEnable(enableSwitch.isChecked() ? 1 : 0);

            // area bits: 4 = left, 1 = right, 2 always set
            int area = 2;

            if (leftSwitch.isChecked()) {
                area += 4;
            }

            if (rightSwitch.isChecked()) {
                area += 1;
            }

            // For example, both switches checked give 2 + 4 + 1 = 7, left only gives 6, and
            // neither gives 2.
            pirSettings.setArea(area);

            // Sends the whole object, so fields not edited here keep the values read at load.
            apiClient.sendData(null, pirSettings);
            // Success is shown only when sendData returns without throwing.
            runOnUiThread(new PirSaveSuccessRunnable(this));
        } catch (Exception e) {
            runOnUiThread(new PirSaveErrorRunnable(this));
        }
        loader.hide();
    }


    @OptionsItem(android.R.id.home)
    public void closeScreen() {
        finish();
    }

    /**
     * Runs on the UI thread, so both listeners and LoadPirSettingsRunnable can call it. It picks
     * one of twelve images from the sensitivity level and the two switches; for example, level 1
     * with only the right switch checked shows medium_right.
     */
    @UiThread
    public void updatePreviewImage() {

        int progress = sensitivitySeek.getProgress();

        // A progress value outside 0 to 2 matches no case and leaves the current image unchanged.
        switch (progress) {
            case 0:
                if (leftSwitch.isChecked() && rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_low_both);
                } else if (leftSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_low_left);
                } else if (rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_low_right);
                } else {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_low_none);
                }
                break;
            case 1:
                if (leftSwitch.isChecked() && rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_medium_both);
                } else if (leftSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_medium_left);
                } else if (rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_medium_right);
                } else {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_medium_none);
                }
                break;
            case 2:
                if (leftSwitch.isChecked() && rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_high_both);
                } else if (leftSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_high_left);
                } else if (rightSwitch.isChecked()) {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_high_right);
                } else {
                    previewImage.setImageResource(R.drawable.device_settings_p5_motion_detection_high_none);
                }
                break;
        }


    }
}
