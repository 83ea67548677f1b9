/*
 * Reruns the playback activity's onConfigurationChanged with its current configuration, on the UI
 * thread, once the first video frame sets the aspect ratio.
 */
package com.welreto.smarthome.device.p5;

class ReapplyConfigRunnable
	implements Runnable
{

	final PlaybackStreamCallback callback;

	ReapplyConfigRunnable(PlaybackStreamCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		callback.activity.onConfigurationChanged(callback.activity.getResources().getConfiguration());
	}
}
