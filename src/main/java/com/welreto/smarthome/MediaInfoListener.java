/*
 * Info listener for the live video player. It logs every info code, hides the loading view when
 * video rendering starts, logs buffering starts, and returns false for every event.
 */
package com.welreto.smarthome;

import android.util.Log;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class MediaInfoListener implements IMediaPlayer.OnInfoListener {

	final DeviceVideoActivity videoActivity;

	MediaInfoListener(DeviceVideoActivity videoActivity) {
		this.videoActivity = videoActivity;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Log.i("CasaLink", "info: " + what + " - " + extra);
		if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			videoActivity.loadingView.setVisibility(View.GONE);
		}
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			Log.i("CasaLink", "stucked");
		}
		return false;
	}
}
