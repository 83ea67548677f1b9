/*
 * Control-message listener for the live video player; it only logs the message code and returns
 * null as the segment URL.
 */
package com.welreto.smarthome;

import android.util.Log;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class MediaControlListener implements IjkMediaPlayer.OnControlMessageListener {

	final DeviceVideoActivity videoActivity;

	MediaControlListener(DeviceVideoActivity videoActivity) {
		this.videoActivity = videoActivity;
	}

	@Override
	public String onControlResolveSegmentUrl(int what) {
		Log.i("CasaLink", "control: " + what);
		return null;
	}
}
