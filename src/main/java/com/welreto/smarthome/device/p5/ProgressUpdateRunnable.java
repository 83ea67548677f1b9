/*
 * Moves the playback seek bar to a frame's timestamp; StreamFrameListener posts it on the UI
 * thread for each frame.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.stream.StreamFrame;

class ProgressUpdateRunnable
	implements Runnable
{

	final StreamFrameListener listener;
	final StreamFrame frame;

	ProgressUpdateRunnable(StreamFrameListener listener, StreamFrame frame)
	{
		this.listener = listener;
		this.frame = frame;
	}

	public void run()
	{
		// The long timestamp is narrowed to int for setProgress.
		listener.activity.seekBar.setProgress((int)frame.getTimestamp());
	}
}
