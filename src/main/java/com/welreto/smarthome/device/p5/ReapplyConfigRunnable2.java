package com.welreto.smarthome.device.p5;

class ReapplyConfigRunnable2
	implements Runnable
{

	final P5PlaybackVideoActivity activity;

	ReapplyConfigRunnable2(P5PlaybackVideoActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// Re-runs onConfigurationChanged with the unchanged current configuration.
		activity.onConfigurationChanged(activity.getResources().getConfiguration());
	}
}
