/*
 * Wraps a device screen around a playback fragment. The device comes from the launching Intent,
 * names the action bar, and is passed to the fragment placed in the container. The open methods
 * start further screens for a result with the same device. finish slides the activity out to the
 * right.
 */
package com.welreto.smarthome;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.device.PlaybackFragment_;

public class DeviceWrapperActivityBase extends android.support.v7.app.AppCompatActivity {
    TextView titleView;
    View container;

    UserDeviceDTO device;
    /**
     * Set to true in onCreate when the Intent's "type" extra is "PLAYBACK"; otherwise it stays
     * false.
     */
    private boolean playbackMode = false;

    DeviceRestServiceWrapper deviceService;
    ClientSettings session;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void showDeviceFragment() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "device" extra must be a UserDeviceDTO. The open methods read this field, so this
        // method must run before them.
        device = (UserDeviceDTO) getIntent().getSerializableExtra("device");
        getSupportActionBar().setTitle(device.getDevice().getName());

        Fragment f = PlaybackFragment_.createBuilder()
                .arg("device", device)
                .build();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        transaction.replace(container.getId(), f);
        transaction.commit();
    }

    void inflateMenu(Menu menu) {
    }

    public void close() {
        finish();
    }

    public void openPlayback() {
        // Starts another instance of this same wrapper, marked as playback by the "type" extra,
        // with request code 2.
        DeviceWrapperActivity_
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
        DeviceDetailsActivity_
                .intent(this)
                .extra("device", device.getDevice())
                .startForResult(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Calling equals on the literal means a missing extra gives false rather than a
        // NullPointerException.
        if ("PLAYBACK".equals(getIntent().getSerializableExtra("type"))) {
            playbackMode = true;
        }

        // The flag is set before the super call, so it is already in place while creation
        // continues.
        super.onCreate(savedInstanceState, persistentState);
    }
}
