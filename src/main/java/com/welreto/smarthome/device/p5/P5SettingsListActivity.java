/*
 * Shows the P5 settings menu and opens the chosen settings screen for the device named by the
 * deviceId extra. initList loads the device from UserDataCache and builds a list of localized
 * titles, adding the tamper alarm entry only for the P5_DOORBELL model. onSettingSelected matches
 * the clicked text against the same titles, so each title must stay identical in both places.
 * Every screen is started with request code 1, and a result of 360 from any of them closes this
 * menu as well.
 */
package com.welreto.smarthome.device.p5;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devicestore.UserDataCache;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Device settings list activity for P5
 */
@EActivity
public class P5SettingsListActivity extends AppCompatActivity {

    @ViewById(R.id.deviceList)
    ListView deviceList;

    @Bean
    UserDataCache deviceCache;

    /**
     * Set by initList, which runs after the views are bound; the motion detection branch reads its
     * model again.
     */
    UserDeviceDTO device;

    @ItemClick(R.id.deviceList)
    public void onSettingSelected(String item) {

        // Titles come from string resources, so the comparison holds in any language as long as
        // both sides use the same resource.
        if (item.equals(getString(R.string.device_settings_audio_and_led_title))) {

            P5SettingsAudioAndLedActivity_
                    .intent(P5SettingsListActivity.this)
                    .deviceId(getIntent().getLongExtra("deviceId", 0L))
                    .startForResult(1);

        } else if (item.equals(getString(R.string.device_settings_device_info_title))) {

            P5SettingsDeviceInfoActivity_
                    .intent(P5SettingsListActivity.this)
                    .deviceId(getIntent().getLongExtra("deviceId", 0L))
                    .startForResult(1);

        } else if (item.equals(getString(R.string.device_settings_mirror_and_flip_title))) {

            P5SettingsMirrorAndFlipActivity_
                    .intent(P5SettingsListActivity.this)
                    .deviceId(getIntent().getLongExtra("deviceId", 0L))
                    .startForResult(1);

        } else if (item.equals(getString(R.string.device_settings_motion_detection_title))) {

            // Doorbells get their own motion detection screen; every other model uses
            // P5SettingsMotionDetectonActivity.
            if (device.getDevice().getModel().equals("P5_DOORBELL")) {

                P5SettingsDoorbellMotionDetectonActivity_
                        .intent(P5SettingsListActivity.this)
                        .deviceId(getIntent().getLongExtra("deviceId", 0L))
                        .startForResult(1);

            } else {

                P5SettingsMotionDetectonActivity_
                        .intent(P5SettingsListActivity.this)
                        .deviceId(getIntent().getLongExtra("deviceId", 0L))
                        .startForResult(1);

            }

        } else if (item.equals(getString(R.string.device_settings_tamper_alarm_title))) {

            P5SettingsTamperAlarmActivity_
                    .intent(P5SettingsListActivity.this)
                    .deviceId(getIntent().getLongExtra("deviceId", 0L))
                    .startForResult(1);

        } else if (item.equals(getString(R.string.device_settings_time_title))) {

            P5SettingsTimeActivity_
                    .intent(P5SettingsListActivity.this)
                    .deviceId(getIntent().getLongExtra("deviceId", 0L))
                    .startForResult(1);

        } else {
            // Reached only for a list entry that none of the titles above match, for example one
            // added in initList but not here.
            Log.e("WelreTo", "Unknown menu item: " + item);
        }

        Log.e("WelreTo", "ItemClick: " + item);
    }

    @AfterViews
    public void initList() {
        // A missing deviceId extra reads as 0. The device must be in the cache, because its model
        // is read on the next lines.
        device = deviceCache.findDevice(getIntent().getLongExtra("deviceId", 0L));

        String[] settings;

        // The doorbell list has six entries; other models get five, with no tamper alarm, so that
        // branch in onSettingSelected is reached only for doorbells.
        if (device.getDevice().getModel().equals("P5_DOORBELL")) {
            settings = new String[]{
                    getString(R.string.device_settings_audio_and_led_title),
                    getString(R.string.device_settings_mirror_and_flip_title),
                    getString(R.string.device_settings_motion_detection_title),
                    getString(R.string.device_settings_tamper_alarm_title),
                    getString(R.string.device_settings_time_title),
                    getString(R.string.device_settings_device_info_title),
            };
        } else {
            settings = new String[]{
                    getString(R.string.device_settings_audio_and_led_title),
                    getString(R.string.device_settings_mirror_and_flip_title),
                    getString(R.string.device_settings_motion_detection_title),
                    getString(R.string.device_settings_time_title),
                    getString(R.string.device_settings_device_info_title),
            };
        }

        getSupportActionBar().setTitle(R.string.general_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter holds these Strings, which SettingsListItemClickListener casts back and
        // passes to onSettingSelected.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, settings);
		deviceList.setAdapter(adapter);


	}

	@OptionsItem(android.R.id.home)
	public void closeScreen() {
		finish();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns 360 closes this menu too; the
        // mirror and flip screen does so after a successful save.
        if(resultCode == 360) {
            finish();
        }
    }
}
