/*
 * Sends a mirror or a flip command to the P5 camera from two buttons, and each handler runs on a
 * background thread. A handler shows the loader, sends its code through CameraSession and gets a
 * boolean back. On true it sets result 360, finishes and posts a success message. On false or an
 * exception it posts a communication error instead.
 */
package com.welreto.smarthome.device.p5;

import android.support.v7.app.AppCompatActivity;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Activity for P5 mirror and flip settings
 */
@EActivity
public class P5SettingsMirrorAndFlipActivity extends AppCompatActivity {

    @ViewById(R.id.loader)
    ViewVisibilityHelper loader;

    @Bean
    CameraSession apiClient;

    @Bean
    ToastHelper messenger;

    @AfterViews
    public void initView() {
        getSupportActionBar().setTitle(R.string.device_settings_mirror_and_flip_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Background
    @Click(R.id.saveMirrorButton)
    public void saveMirror() {
        loader.show();
        try {

            // Code 515 is sent with a null first argument, and the boolean result picks both the
            // branch below and which message is posted.
            boolean result = apiClient.sendCodeSucceeded(null, 515);
            if (result) {
                // 360 is the result code that P5SettingsListActivity.onActivityResult watches for,
                // so the settings menu closes as well.
                setResult(360);
                finish();
            } else {
                loader.hide();
            }

            // Success only on a true result; false or an exception shows the error.
            if (result) {
                runOnUiThread(new MirrorFlipSaveSuccessRunnable(this));
            } else {
                runOnUiThread(new MirrorFlipCommErrorRunnable(this));
            }
        } catch (Exception e) {
            runOnUiThread(new MirrorFlipCommErrorRunnable(this));
        }
        // Runs on every path, so the loader is also hidden after an exception.
        loader.hide();
    }

    @Background
    @Click(R.id.saveFlipButton)
    public void saveFlip() {
        loader.show();
        try {

            // Same flow as saveMirror, but with code 516 and the flip message runnables.
            boolean result = apiClient.sendCodeSucceeded(null, 516);
            if (result) {
                setResult(360);
                finish();
            } else {
                loader.hide();
            }

            if (result) {
                runOnUiThread(new MirrorFlipPostSaveSuccessRunnable(this));
            } else {
                runOnUiThread(new MirrorFlipPostCommErrorRunnable(this));
            }
        } catch (Exception e) {
            runOnUiThread(new MirrorFlipPostCommErrorRunnable(this));
        }
        loader.hide();
    }




	@OptionsItem(android.R.id.home)
	public void closeScreen() {
		finish();
	}
}
