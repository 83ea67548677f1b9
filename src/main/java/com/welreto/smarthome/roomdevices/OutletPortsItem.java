/*
 * Renders an outlet device row. bind sets the icon for the device model and the name, then
 * rebuilds outletStates from attributes whose codes start with P2_OUTLET_PORT_. It writes one on
 * or off string per port into statusView, joined by " / ". A device with no such attributes gets
 * empty status text. A subclass must fill the view fields before bind.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.shared.DeviceAttributeVO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.device.DeviceIcons;

import java.util.ArrayList;

public class OutletPortsItem extends DeviceItemBase {

  TextView nameView;
  ImageView iconView;
  TextView statusView;

  /**
   * Refilled on every bind, so a reused row shows only the ports of the device bound last.
   */
  private ArrayList<Boolean> outletStates = new ArrayList<>();

  public OutletPortsItem(final Context context) {
    super(context);
  }

  @Override
  public void bind(final UserDeviceDTO device) {
    super.bind(device);

    iconView.setImageResource(DeviceIcons.iconResForType(device.getDevice().getModel()));
    nameView.setText(device.getDevice().getName());
    outletStates.clear();

    for(DeviceAttributeVO a : device.getDevice().getAttributes()) {
      if ( a.getCode().startsWith("P2_OUTLET_PORT_") ) {
        // port numbers start at 1; grow the state list up to this port
        Integer portNumber = Integer.valueOf(a.getCode().substring("P2_OUTLET_PORT_".length()));
        // Example: P2_OUTLET_PORT_2=true grows the list to [false, true], and a later
        // P2_OUTLET_PORT_1 sets index 0. Ports that are never reported stay false. A non-numeric
        // suffix throws NumberFormatException, and port 0 makes set(-1) throw.
        if ( outletStates.size() < portNumber ) {
          int newItemCnt = portNumber-outletStates.size();
          for(int i=0;i<newItemCnt;i++) {
            outletStates.add(false);
          }
        }
        // Only a case-insensitive "true" counts as on; any other value is off.
        outletStates.set(portNumber-1, a.getValue().equalsIgnoreCase("true") ? true : false);
      }
    }

    StringBuilder sb = new StringBuilder();
    for(int i=0;i<outletStates.size();i++) {
      Boolean outletState = outletStates.get(i);
      if ( i != 0 ) {
        sb.append(" / ");
      }
      sb.append(outletState ? getResources().getString(R.string.component_power_status_on) : getResources().getString(R.string.component_power_status_off));
    }
    statusView.setText(sb.toString());
  }

}
