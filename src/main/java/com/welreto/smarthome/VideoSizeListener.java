package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final CloudFilePlayerActivity activity;

    VideoSizeListener(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i2, int i3, int i4) {
        // The reported values survive only in this log line. The first two are stored here, then
        // overwritten just below.
        Log.i("WelreTo", "Sizes: " + i + ", " + i2 + ", " + i3 + ", " + i4);
        activity.videoSize[0] = i;
        activity.videoSize[1] = i2;
        // the reported size is replaced by a fixed resolution
        activity.videoSize[0] = 2304;
        activity.videoSize[1] = 1296;
    }
}
