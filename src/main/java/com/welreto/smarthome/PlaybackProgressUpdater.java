/*
 * Runnable that copies the cloud file player's position and duration into its seek bar and time
 * labels; nothing happens while the player is null.
 */
package com.welreto.smarthome;

class PlaybackProgressUpdater implements Runnable {

	final UiThreadRunnable updater;

	PlaybackProgressUpdater(UiThreadRunnable updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		if (updater.activity.mediaPlayer != null) {
			// Progress is in thousandths of the duration, rounded up: position 15000 of duration
			// 60000 gives 250.
			updater.activity.seekBar.setProgress((int) Math.ceil(updater.activity.mediaPlayer.getCurrentPosition() * 1000f / updater.activity.mediaPlayer.getDuration()));
			// The elapsed label is capped at the duration, so it never shows more than the total.
			updater.activity.elapsedTimeLabel.setText(updater.activity.formatTime(Math.min(updater.activity.mediaPlayer.getCurrentPosition(), updater.activity.mediaPlayer.getDuration())));
			updater.activity.durationLabel.setText(updater.activity.formatTime(updater.activity.mediaPlayer.getDuration()));
		}
	}
}
