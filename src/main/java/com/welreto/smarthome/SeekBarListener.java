/*
 * Seek bar listener that moves the activity's media player to the dragged position and restarts
 * playback. It ignores changes made by code and does nothing while the player is null.
 */
package com.welreto.smarthome;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CloudFilePlayerActivity activity;

    SeekBarListener(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.mediaPlayer != null) {
            // Updates from code arrive with fromUser false and do not seek. For example, progress
            // 250 with a duration of 60000 seeks to ceil(0.25 × 60000) = 15000.
            if (fromUser) {
                // progress is measured in thousandths of the total duration
                activity.mediaPlayer.seekTo((long) (Math.ceil(progress / 1000f * activity.mediaPlayer.getDuration())));
                activity.mediaPlayer.start();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
