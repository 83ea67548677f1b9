/*
 * Sends the hue picked on a seek bar to the light and tints the saturation bar with that hue;
 * nothing happens while dragging, only on release.
 */
package com.welreto.smarthome.device;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.widget.SeekBar;

class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwLightControl owner;

    ColorSeekListener(RgbwLightControl ref) {
        this.owner = ref;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // set the color hue attribute
        owner.setAttribute("COLOR", seekBar.getProgress() + "");

        // setBackgroundTintList only exists from android version 21 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // E.g. progress 64 gives 360 * 64 / 255 ≈ 90.4 degrees.
            float hue = 360f * (seekBar.getProgress() / 255f); //progress 0-255 mapped to hue 0-360
            float sat = 100f; //[0-100]
            float lit = 100f; //[0-100]

            // Full saturation and value make the tint the pure hue; hsvToHex yields a hex string
            // that Color.parseColor turns into an int color.
            int color = Color.parseColor(RgbwLightControl.hsvToHex(hue, sat, lit));
            owner.saturationBar.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
