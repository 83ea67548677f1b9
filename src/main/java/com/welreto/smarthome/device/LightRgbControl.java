/*
 * Screen for a color bulb with power, brightness and color controls. After the views are bound, it
 * loads the device and attaches seek-bar listeners that send attribute changes. It then registers
 * a local receiver for "attributeChanged" broadcasts and fills the controls from the device's
 * attributes. The power state is a local flag that is sent to the device and mirrored on the power
 * button. The receiver is unregistered on destroy.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@EActivity(R.layout.device_native_bulb_rgb)
public class LightRgbControl extends DeviceBaseActivity {

    @Bean
    ClientSettings session;

    @ViewById(R.id.power_control)
    OnOffCircleButtonView powerControl;

    @ViewById(R.id.brightnessBar)
    SeekBar brightnessBar;

    @ViewById(R.id.colorBar)
    SeekBar colorBar;

    @ViewById(R.id.valueLabel)
    TextView valueLabel;

    private Boolean powerOn = false;

    private BroadcastReceiver attributeChangedReceiver;

    @AfterViews
    public void setupListeners() {
        // Runs before refreshAttributes below, which reads the inherited device field.
        super.loadDevice();
        brightnessBar.setOnSeekBarChangeListener(new LightBrightnessSeekListener(this));
        colorBar.setOnSeekBarChangeListener(new ColorBarStopListener(this));
        attributeChangedReceiver = new LightRgbAttributeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                attributeChangedReceiver, new IntentFilter("attributeChanged")
        );
        refreshAttributes();

    }

    @Click
    public void togglePower() {
        powerOn = !powerOn;
        // Sends the new state as "true" or "false" before updating the button.
        setAttribute("POWER", powerOn.toString().toLowerCase());
        powerControl.setStatus(powerOn);
    }

    @Click(R.id.btn_back)
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering if setupListeners never ran. Clearing the field keeps
        // a second call from unregistering again.
        if (attributeChangedReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeChangedReceiver);
            attributeChangedReceiver = null;
        }
        super.onDestroy();
    }

    public void refreshAttributes() {
        // Codes are matched by suffix, so any prefix is allowed. Numeric values go through
        // Integer.parseInt, which throws NumberFormatException on non-integer text.
        for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
            if (attribute.getCode().endsWith("BRIGHTNESS")) {
                brightnessBar.setProgress(Integer.parseInt(attribute.getValue()));
            }
            if (attribute.getCode().endsWith("COLOR")) {
                colorBar.setProgress(Integer.parseInt(attribute.getValue()));
            }
            if (attribute.getCode().endsWith("POWER")) {
                // Boolean.valueOf is true only for "true" in any case; any other value, including
                // null, turns power off.
                powerOn = Boolean.valueOf(attribute.getValue());
                powerControl.setStatus(powerOn);
            }
        }
    }
}
