/*
 * Logs each video size change together with the sample aspect ratio, then writes a size into the
 * activity's videoSize array, with the width at index 0 and the height at index 1.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final CloudFilePlayerActivity activity;

    VideoSizeListener(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Log.i("WelreTo", "Sizes: " + width + ", " + height + ", " + sarNum + ", " + sarDen);
        // videoSize must have at least two slots, or these writes throw
        // ArrayIndexOutOfBoundsException.
        activity.videoSize[0] = width;
        activity.videoSize[1] = height;
        // the reported size is replaced by a fixed resolution
        activity.videoSize[0] = 2304;
        activity.videoSize[1] = 1296;
    }
}
