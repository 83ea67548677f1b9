/*
 * Runs once prepareAsync finishes. It fixes the surface buffer to the video's pixel size when that
 * size is known, starts playback, runs the progress updater once and marks the activity prepared.
 * It reads the activity's fields directly, so those must be set before preparation completes.
 */
package com.welreto.smarthome;

import android.util.Log;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class MediaPreparedListener implements IMediaPlayer.OnPreparedListener {

    final CloudFilePlayerActivity activity;

    MediaPreparedListener(CloudFilePlayerActivity cloudFilePlayerActivity) {
        activity = cloudFilePlayerActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The surface is sized only when both video dimensions are non-zero; playback starts
        // either way.
        if (activity.videoSize[0] == 0 || activity.videoSize[1] == 0) {
            Log.i("ExampleApp", "PREPARED without video size");
        } else {
            Log.i("ExampleApp", "PREPARED !" + activity.videoSize[0] + "," + activity.videoSize[1]);

            SurfaceHolder holder = activity.surfaceView.getHolder();
            holder.setFixedSize(activity.videoSize[0], activity.videoSize[1]);
        }

        Log.i("ExampleApp", "STATUS: " + activity.mediaPlayer.isPlaying());

        // Uses the activity's field rather than the argument; preparePlayer set that field to this
        // player.
        activity.mediaPlayer.start();

        activity.progressUpdater.run();

        Log.i("ExampleApp", "STATUS: " + activity.mediaPlayer.isPlaying());

        activity.prepared = true;
    }
}
