/*
 * Closes the call screen when run; onCreate posts it with a twenty second delay.
 */
package com.welreto.smarthome.device.p5;

class DelayedFinishRunnable
	implements Runnable
{

	final P5CallScreenActivity activity;

	DelayedFinishRunnable(P5CallScreenActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.finish();
	}
}
