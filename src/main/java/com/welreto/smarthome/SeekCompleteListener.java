/*
 * Media player listener that logs each completed seek and then asks the activity to show its
 * playback controls.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final CloudFilePlayerActivity activity;

    SeekCompleteListener(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        Log.i("WelreTo", "onseekcomplete");
        activity.showControls();
    }
}
