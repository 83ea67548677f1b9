/*
 * Shows brightness as a percentage while the bar moves, and sends the raw progress as the
 * BRIGHTNESS attribute when the user releases it.
 */
package com.welreto.smarthome.device;

import android.widget.SeekBar;

class LightBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
  final LightRgbControl owner;

  LightBrightnessSeekListener(LightRgbControl owner) {
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    // Scales progress by the bar's max, e.g. 128 of 255 gives 50.2, rounded to 50%.
    owner.valueLabel.setText(Math.round(progress * 100f / seekBar.getMax())+"%");
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // do nothing
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    owner.setAttribute("BRIGHTNESS", seekBar.getProgress() + "");
  }
}
