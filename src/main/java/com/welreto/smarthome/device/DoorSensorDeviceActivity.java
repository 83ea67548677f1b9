/*
 * Shows a door sensor's open or closed state and the time of its last change, taken from the
 * device's attributes. onCreate loads the device, puts its name in the action bar title, registers
 * an AttributeChangedReceiver for local attributeChanged broadcasts and fills in both texts. The
 * receiver calls refreshSensor again whenever a broadcast names this device. onDestroy unregisters
 * the receiver.
 */
package com.welreto.smarthome.device;

import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;

import java.util.Date;

public class DoorSensorDeviceActivity extends DeviceBaseActivity
{

	TextView statusText;

	TextView lastChangeText;

	ClientSettings session;

	AttributeChangedReceiver attributeChangedReceiver;

	public void onCreate()
	{
		super.loadDevice();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(device.getDevice().getName());

		// Register to receive attribute changes.
		attributeChangedReceiver = new AttributeChangedReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(attributeChangedReceiver,
                new IntentFilter("attributeChanged"));

		refreshSensor();
	}

	@Override
	public void onDestroy()
	{
		if (attributeChangedReceiver != null)
		{
			android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(attributeChangedReceiver);
			attributeChangedReceiver = null;
		}
		super.onDestroy();
	}

	public void onCloseClicked()
	{
		finish();
	}

	public void refreshSensor()
	{
		// Update status data.

		for (DeviceAttributeVO attribute : device.getDevice().getAttributes())
		{
			if (attribute.getCode().equals("P2_DOOR_SENSOR_CONTACT"))
			{
				// Contact true reads as closed and false as open; any other value leaves the
				// status text as it was.
				if (attribute.getValue().equals("true"))
				{
					statusText.setText(R.string.device_door_sensor_status_closed);
				}

				if (attribute.getValue().equals("false"))
				{
					statusText.setText(R.string.device_door_sensor_status_open);
				}
			}

			if (attribute.getCode().equals("P2_DOOR_SENSOR_LAST_CHANGE"))
			{
				// The value is taken as milliseconds since the epoch; a non-numeric value throws
				// NumberFormatException.
				Date updateDate = new Date(Long.parseLong(attribute.getValue()));

				// Date and time follow the device's locale and its 12/24-hour setting.
				lastChangeText.setText(DateFormat.getDateFormat(this).format(updateDate) + " " +
                        DateFormat.getTimeFormat(this).format(updateDate));
			}
		}
	}
}
