/*
 * Activity with a camera session and busy indicator; initActionBar puts the device-info title and
 * an up button on the support action bar, and close only finishes the activity.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;
import com.welreto.smarthome.common.CameraSession;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class P5DeviceInfoActivity extends android.support.v7.app.AppCompatActivity {

    CameraSession deviceApi;
    ViewVisibilityHelper busyIndicator;

    public void initActionBar() {
        getSupportActionBar().setTitle(R.string.device_settings_device_info_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void close() {
        finish();
    }

}
