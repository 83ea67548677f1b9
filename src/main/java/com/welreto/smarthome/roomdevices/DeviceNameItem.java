/*
 * Base row that shows a device's name on bind. Subclasses must assign nameView first, or setText
 * is called on a null field.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

public class DeviceNameItem extends DeviceItemBase {

  TextView nameView;
  TextView statusView;

  public DeviceNameItem(final Context context) {
    super(context);
  }

  @Override
  public void bind(final UserDeviceDTO device) {
    super.bind(device);

    nameView.setText(device.getDevice().getName());
  }

}
