/*
 * Sends the saturation bar's value to the light as the SATURATION attribute, a decimal string,
 * only on release; dragging sends nothing.
 */
package com.welreto.smarthome.device;

import android.widget.SeekBar;

class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RgbwLightControl owner;

    SaturationSeekListener(RgbwLightControl ref) {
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
        owner.setAttribute("SATURATION", seekBar.getProgress() + "");
    }
}
