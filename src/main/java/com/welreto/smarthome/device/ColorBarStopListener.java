/*
 * Sends the color bar position to the device as its COLOR attribute only when the user lets go of
 * the bar, not while it moves.
 */
package com.welreto.smarthome.device;

import android.widget.SeekBar;

class ColorBarStopListener implements SeekBar.OnSeekBarChangeListener {
  final LightRgbControl owner;

  ColorBarStopListener(LightRgbControl owner) {
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    // do nothing
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Progress is sent as a decimal string, e.g. 120 becomes "120".
    owner.setAttribute("COLOR", seekBar.getProgress() + "");
  }
}
