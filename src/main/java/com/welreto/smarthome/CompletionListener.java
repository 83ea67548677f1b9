/*
 * Completion callback for the cloud-file player. It only logs, so reaching the end neither
 * releases the player nor closes the activity.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final CloudFilePlayerActivity activity;

    CompletionListener(CloudFilePlayerActivity cloudFilePlayerActivity) {
        activity = cloudFilePlayerActivity;
    }
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i("ExampleApp", "completion");
    }
}
