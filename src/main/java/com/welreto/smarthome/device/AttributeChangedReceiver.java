/*
 * Listens for attribute-change broadcasts and makes the door-sensor screen reread its attributes
 * when the broadcast names the device it shows.
 */
package com.welreto.smarthome.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttributeChangedReceiver extends BroadcastReceiver
{
	final DoorSensorDeviceActivity activity;

	AttributeChangedReceiver(DoorSensorDeviceActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * A broadcast without a deviceId extra is read as 0, so it matches only a device whose id is
	 * 0.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Refresh only when the change concerns this device.
		if (activity.device.getDevice().getId().equals(intent.getLongExtra("deviceId", 0L)))
		{
			activity.refreshSensor();
		}
	}
}
