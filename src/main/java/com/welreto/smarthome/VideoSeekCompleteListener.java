/*
 * Seek-complete listener for the video player that only writes an info log line under the
 * HouseControl tag; it changes no player or activity state.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSeekCompleteListener
    implements IMediaPlayer.OnSeekCompleteListener
{

    final DeviceVideoActivity activity;

    VideoSeekCompleteListener(DeviceVideoActivity devicevideoactivity)
    {
        activity = devicevideoactivity;
    }

    public void onSeekComplete(IMediaPlayer imediaplayer)
    {
        Log.i("HouseControl", "onseekcomplete");
    }
}
