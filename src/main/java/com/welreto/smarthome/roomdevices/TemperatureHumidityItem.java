/*
 * Temperature and humidity row. bind sets the name, then walks the device attributes and writes
 * the parsed humidity and temperature values into their text views. The view fields must be
 * assigned by a subclass first.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.device.shared.NetworkConnectionStatus;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

import java.util.Date;

public class TemperatureHumidityItem extends DeviceItemBase {

  TextView nameView;
  TextView temperatureView;
  TextView humidityView;
  ImageView offlineIcon;

  public TemperatureHumidityItem(final Context context) {
    super(context);
  }

  @Override
  public void bind(final UserDeviceDTO device) {
    super.bind(device);

    nameView.setText(device.getDevice().getName());

    NetworkConnectionStatus status = device.getDevice().getStatus();
    status = NetworkConnectionStatus.OFFLINE;
    
    for(DeviceAttributeVO a : device.getDevice().getAttributes()) {
      switch (a.getCode()) {
        case "P2_TEMPERATURE_HUMIDITY_SENSOR_HUMIDITY" :
          // Parsing through Float normalises the text, so "21.50" shows as 21.5 and "21" as 21.0.
          // A non-numeric value throws NumberFormatException. A reading missing from the
          // attributes leaves the previous text in place on a reused row.
          humidityView.setText( Float.parseFloat(a.getValue()) + "");
          break;
        case "P2_TEMPERATURE_HUMIDITY_SENSOR_TEMPERATURE" :
          temperatureView.setText( Float.parseFloat(a.getValue()) + "");
          break;
        case "P2_TEMPERATURE_HUMIDITY_SENSOR_LAST_UPDATE":
          new Date(Long.parseLong(a.getValue()));
          break;
        default:
      }
    }
  }

}
