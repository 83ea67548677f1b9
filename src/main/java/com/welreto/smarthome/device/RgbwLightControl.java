/*
 * Screen for an RGBW light with power, brightness, hue and saturation controls. setupListeners
 * loads the device, attaches seek-bar listeners and registers a receiver for "attributeChanged"
 * broadcasts. It then fills the controls from the device attributes, and onDestroy unregisters the
 * receiver. When a COLOR attribute is read, hsvToHex builds a color string so the saturation bar
 * can be tinted with that hue at full saturation and value.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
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
@EActivity(R.layout.device_rgbcontrol)
public class RgbwLightControl extends DeviceBaseActivity {

    @Bean
    ClientSettings session;

    @ViewById(R.id.power_control)
    OnOffCircleButtonView powerControl;

    @ViewById(R.id.brightnessBar)
    SeekBar brightnessBar;

    @ViewById(R.id.colorBar)
    SeekBar colorBar;

    @ViewById(R.id.saturationBar)
    SeekBar saturationBar;

    @ViewById(R.id.valueLabel)
    TextView valueLabel;

    /**
     * togglePower flips and sends this flag, and refreshAttributes overwrites it from the POWER
     * attribute.
     */
    private Boolean powerOn = false;

    private DeviceBroadcastReceiver attributeReceiver;

    // Converts hue (0..360), saturation and value (0..100) to a "#rrggbb" string
    public static String hsvToHex(float hD, float sD, float vD) {
        float h = hD;
        float s = sD;
        float v = vD;
        // Scales the inputs to 0..1 so the sector math works on fractions, e.g. h=90 becomes 0.25.
        h /= 360;
        s /= 100;
        v /= 100;

        float r;
        float g;
        float b; // RGB values from 0 to 255

        // Zero saturation gives gray, with all three channels equal to value, e.g. v=50 gives
        // 127.5 each.
        if (s == 0) {
            r = v * 255;
            g = v * 255;
            b = v * 255;
        } else {

            // Splits the hue circle into six 60-degree sectors. var_i picks the sector and var_h -
            // var_i is the position within it.
            float var_h = h * 6;

            // h=360 gives var_h=6, which is folded to 0, so it lands in sector 0 like h=0.
            if (var_h == 6) var_h = 0;  //H must be < 1

            int var_i = (int) Math.floor(var_h);

            // p, q and t are the low, falling and rising channel levels for the sector. E.g. for
            // h=90 and s=v=100, var_h=1.5 and var_i=1, so q=0.5, p=0 and sector 1 gives r=0.5,
            // g=1, b=0.
            float p = v * (1 - s);
            float q = v * (1 - s * (var_h - var_i));
            float t = v * (1 - s * (1 - (var_h - var_i)));

            float var_r;
            float var_g;
            float var_b;

            if (var_i == 0) {
                var_r = v;
                var_g = t;
                var_b = p;
            } else if (var_i == 1) {
                var_r = q;
                var_g = v;
                var_b = p;
            } else if (var_i == 2) {
                var_r = p;
                var_g = v;
                var_b = t;
            } else if (var_i == 3) {
                var_r = p;
                var_g = q;
                var_b = v;
            } else if (var_i == 4) {
                var_r = t;
                var_g = p;
                var_b = v;
            } else {
                var_r = v;
                var_g = p;
                var_b = q;
            }

            r = var_r * 255;   //RGB results from 0 to 255
            g = var_g * 255;
            b = var_b * 255;
        }

        // The cast truncates, so 127.5 becomes 127, written "7f".
        String hex1 = Integer.toHexString((int) r);
        String hex2 = Integer.toHexString((int) g);
        String hex3 = Integer.toHexString((int) b);


        //pad zeroes
        if (hex1.length() == 1) hex1 = "0" + hex1;
        if (hex2.length() == 1) hex2 = "0" + hex2;
        if (hex3.length() == 1) hex3 = "0" + hex3;

        // E.g. hsvToHex(90, 100, 100) gives r=127.5, g=255, b=0, returned as "#7fff00".
        return "#" + hex1 + hex2 + hex3;
    }

    @AfterViews
    public void setupListeners() {
        super.loadDevice();
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        colorBar.setOnSeekBarChangeListener(new ColorSeekListener(this));
        saturationBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));
        attributeReceiver = new DeviceBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                attributeReceiver, new IntentFilter("attributeChanged")
        );
        refreshAttributes();
    }

    @Override
    protected void onDestroy() {
        // No null check here, so this relies on setupListeners having created the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeReceiver);
        super.onDestroy();
    }

    @Click
    public void togglePower() {
        powerOn = !powerOn;
        setAttribute("POWER", powerOn.toString().toLowerCase());
        powerControl.setStatus(powerOn);
    }

    @Click(R.id.btn_back)
    public void closeScreen() {
        finish();
    }

    public void refreshAttributes() {
        // Codes are matched by suffix, and numeric values are parsed with Integer.parseInt, which
        // throws on non-integer text.
        for (DeviceAttributeVO attribute : device.getDevice().getAttributes()) {
            if (attribute.getCode().endsWith("BRIGHTNESS")) {
                brightnessBar.setProgress(Integer.parseInt(attribute.getValue()));
            }
            if (attribute.getCode().endsWith("SATURATION")) {
                saturationBar.setProgress(Integer.parseInt(attribute.getValue()));
            }
            if (attribute.getCode().endsWith("COLOR")) {
                colorBar.setProgress(Integer.parseInt(attribute.getValue()));
                // setBackgroundTintList needs API 21, so older devices skip the tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Progress is taken as 0..255 and scaled to degrees. E.g. 255 gives 360, which
                    // hsvToHex folds to red "#ff0000", the same as progress 0.
                    saturationBar.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(hsvToHex(colorBar.getProgress() / 255f * 360, 100, 100))));
                }
            }
            if (attribute.getCode().endsWith("POWER")) {
                // Boolean.valueOf is true only for "true" in any case; anything else turns the
                // flag off.
                powerOn = Boolean.valueOf(attribute.getValue());
                powerControl.setStatus(powerOn);
            }
        }


    }
}
