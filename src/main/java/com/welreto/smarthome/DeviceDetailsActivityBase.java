/*
 * Shows one user device. It reads the device from the launching Intent, titles the action bar with
 * its name, and places a camera fragment carrying that device in the container.
 * updateMenuVisibility reveals menu items for motion detection, playback and attribute history
 * according to the device's feature set. The open methods start the matching screens for a result
 * and pass the device along.
 */
package com.welreto.smarthome;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.device.shared.DeviceFeature;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.device.DeviceCameraFragment;

public class DeviceDetailsActivityBase extends AppCompatActivity {
    TextView titleView;
    View containerView;

    UserDeviceDTO device;

    ToastHelper messenger;

    DeviceRestServiceWrapper deviceService;
    ClientSettings session;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so leaving the screen uses the slide-right animation pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void showDeviceFragment() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "device" extra must be a UserDeviceDTO. This method must run before
        // updateMenuVisibility or any open method, because they read this field.
        device = (UserDeviceDTO) getIntent().getSerializableExtra("device");
        getSupportActionBar().setTitle(device.getDevice().getName());

        Fragment f = DeviceCameraFragment.createFactory()
                .arg("device", device)
                .build();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        transaction.replace(containerView.getId(), f);
        transaction.commit();
    }

    void updateMenuVisibility(Menu menu) {
        // Items are only switched on here. A feature the device lacks leaves its item as the menu
        // declared it.
        if (device.getDevice().getDeviceFeatures().contains(DeviceFeature.MOTION_DETECTION)) {
            menu.findItem(R.id.menu_item_motion_detection).setVisible(true);
        }

        if (device.getDevice().getDeviceFeatures().contains(DeviceFeature.PLAYBACK)) {
            menu.findItem(R.id.menu_item_playback).setVisible(true);
        }

        if (device.getDevice().getDeviceFeatures().contains(DeviceFeature.ATTRIBUTE_HISTORY)) {
            menu.findItem(R.id.menu_item_attributes_history).setVisible(true);
        }
    }

    public void close() {
        finish();
    }

    public void openPlayback() {
        // Uses request code 2, the same as openDetails, so a result cannot tell these two screens
        // apart by request code.
        DevicePlaybackWrapperActivity_
                .intent(this)
                .extra("device", device)
                .extra("type", "PLAYBACK")
                .startForResult(2);
    }

    public void openMotionConfig() {
        MotionDetectionConfigurationActivity_
                .intent(this)
                .extra("device", device)
                .startForResult(1);
    }

    public void openDetails() {
        // Unlike the other two open methods, this passes only the inner device, not the
        // UserDeviceDTO wrapper.
        DeviceDetailsActivity_
                .intent(this)
                .extra("device", device.getDevice())
                .startForResult(2);
    }
}
