/*
 * Each time the IJK player asks which codec to use, logs the MIME type, profile and level, then
 * answers with the MIME type unchanged.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class MediaCodecSelectLogger implements IjkMediaPlayer.OnMediaCodecSelectListener {
    final DeviceVideoActivity owner;

    MediaCodecSelectLogger(DeviceVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level) {
        Log.i("DemoHub", "codec: " + mimeType + " , " + profile + ", " + level);
        // Only the MIME type is passed back to the player; profile and level go only to the log.
        return mimeType;
    }
}
