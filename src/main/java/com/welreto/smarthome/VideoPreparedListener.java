package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final DeviceVideoActivity owner;

    VideoPreparedListener(DeviceVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.i("DemoHub", "PREPARED !" + owner.videoSize[0] + "," + owner.videoSize[1]);
        // A zero width or height throws before the surface is sized or playback starts.
        if (owner.videoSize[0] == 0 || owner.videoSize[1] == 0) {
            throw new RuntimeException();
        }

        owner.surfaceView.getHolder().setFixedSize(owner.videoSize[0], owner.videoSize[1]);

        Log.i("DemoHub", "STATUS: " + owner.mediaPlayer.isPlaying());

        owner.mediaPlayer.start();

        Log.i("DemoHub", "STATUS: " + owner.mediaPlayer.isPlaying());

        // Set only after start(), so it is never true for a player that failed the size check.
        owner.playing = true;
    }
}
