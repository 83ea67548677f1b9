/*
 * Codec-selection hook that logs the requested MIME type, profile and level. It then returns the
 * MIME type string itself as its selection.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class MediaCodecSelectListener implements IjkMediaPlayer.OnMediaCodecSelectListener {
    final CloudFilePlayerActivity activity;

    MediaCodecSelectListener(CloudFilePlayerActivity cloudFilePlayerActivity) {
        activity = cloudFilePlayerActivity;
    }
    @Override
    public String onMediaCodecSelect(IMediaPlayer iMediaPlayer, String mimeType, int profile, int level) {
        Log.i("ExampleApp", "codec: " + mimeType + " , " + profile + ", " + level);
        return mimeType;
    }
}
