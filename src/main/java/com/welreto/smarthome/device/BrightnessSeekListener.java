/*
 * Shows the brightness bar's position as a percentage while it moves and sends the raw value to
 * the light only on release.
 */
package com.welreto.smarthome.device;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwLightControl owner;

    BrightnessSeekListener(RgbwLightControl ref) {
        this.owner = ref;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The label scales progress to the bar's maximum, e.g. progress 128 of max 255 gives 50.2,
        // rounded to "50%".
        owner.valueLabel.setText((Math.round(seekBar.getProgress() * 100f / seekBar.getMax())) + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.setAttribute("BRIGHTNESS", seekBar.getProgress() + "");
    }
}
