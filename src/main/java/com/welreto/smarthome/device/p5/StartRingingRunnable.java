/*
 * Starts the ringtone and then the vibration; onCreate posts it one second after the call screen
 * is created.
 */
package com.welreto.smarthome.device.p5;

class StartRingingRunnable
	implements Runnable
{

	final P5CallScreenActivity activity;

	StartRingingRunnable(P5CallScreenActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.playRingtone();
		activity.startVibration();
	}
}
