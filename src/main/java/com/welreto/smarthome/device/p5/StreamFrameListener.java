/*
 * Decoder frame listener that sends each frame to ProgressUpdateRunnable through runOnUiThread, so
 * the seek bar is only touched on the UI thread.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.VideoDecoder;
import com.welreto.smarthome.device.stream.StreamFrame;

class StreamFrameListener
	implements VideoDecoder.FrameListener
{

	final P5PlaybackVideoActivity activity;

	StreamFrameListener(P5PlaybackVideoActivity activity)
	{
		this.activity = activity;
	}

	public void onFrame(StreamFrame frame)
	{
		activity.runOnUiThread(new ProgressUpdateRunnable(this, frame));
	}
}
