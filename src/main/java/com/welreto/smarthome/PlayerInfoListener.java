/*
 * Info listener for the cloud file player. The activity's loadingView and hideControls are the
 * only parts of the activity it touches, and it returns false for every event.
 */
package com.welreto.smarthome;

import android.util.Log;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Logs player info; hides loadingView when rendering starts and again, through hideControls, when
 * buffering ends.
 */
class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

	final CloudFilePlayerActivity activity;

	PlayerInfoListener(CloudFilePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		Log.i("CasaLink", "info: " + what + " - " + extra);
		if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			activity.loadingView.setVisibility(View.GONE);
		}
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
			// A buffering start is only logged as a warning; nothing on screen changes.
			Log.w("CasaLink", "stucked");
		}
		if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
			activity.hideControls();
		}
		return false;
	}
}
