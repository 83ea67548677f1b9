/*
 * A runnable that makes the playback activity repeat its configuration handling without an actual
 * configuration change. This lets that handling be posted.
 */
package com.welreto.smarthome.device.p5;

class PlaybackInfoReapplyConfigRunnable
	implements Runnable
{

	final P5PlaybackVideoActivity activity;

	PlaybackInfoReapplyConfigRunnable(P5PlaybackVideoActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// Re-runs onConfigurationChanged with the unchanged current configuration.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
	}
}
