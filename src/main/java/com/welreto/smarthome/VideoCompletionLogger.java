/*
 * Logs a line when the IJK player reports that playback has completed; it changes no state on the
 * owning activity.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoCompletionLogger implements IMediaPlayer.OnCompletionListener {
    final DeviceVideoActivity owner;

    VideoCompletionLogger(DeviceVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i("DemoHub", "completion");
    }
}
