/*
 * Control-message listener for the cloud file player; it only logs the message code and returns
 * null as the segment URL.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class PlayerControlListener implements IjkMediaPlayer.OnControlMessageListener {

	final CloudFilePlayerActivity activity;

	PlayerControlListener(CloudFilePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public String onControlResolveSegmentUrl(int what) {
		Log.i("CasaLink", "control: " + what);
		return null;
	}
}
