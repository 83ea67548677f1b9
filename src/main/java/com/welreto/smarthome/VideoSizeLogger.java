/*
 * Logs the width, height, and sample aspect ratio numerator and denominator each time the IJK
 * player reports a video size change. It does not store them or resize anything.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeLogger implements IMediaPlayer.OnVideoSizeChangedListener {
    final DeviceVideoActivity owner;

    VideoSizeLogger(DeviceVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        Log.i("DemoHub", "Sizes: " + width + ", " + height + ", " + sar_num + ", " + sar_den);
   }
}
