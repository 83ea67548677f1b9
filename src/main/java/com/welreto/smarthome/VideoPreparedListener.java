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
        // The surface is sized only when both video dimensions are non-zero; playback starts
        // either way.
        if (owner.videoSize[0] != 0 && owner.videoSize[1] != 0) {
            owner.surfaceView.getHolder().setFixedSize(owner.videoSize[0], owner.videoSize[1]);
        }

        Log.i("DemoHub", "STATUS: " + owner.mediaPlayer.isPlaying());

        owner.mediaPlayer.start();

        Log.i("DemoHub", "STATUS: " + owner.mediaPlayer.isPlaying());

        // Set only after start().
        owner.playing = true;
    }
}
