/*
 * Renders a multi-port switch row. bind sets the model icon and the name, then clears switchStates
 * and refills it from attributes whose codes start with P2_SWITCH_PORT_. statusView then gets one
 * on or off string per port, joined by " / ". If there are no matching attributes, the status is
 * empty. The view fields must be set by a subclass before bind.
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

public class SwitchPortsItem extends DeviceItemBase {

  TextView nameView;
  ImageView iconView;
  TextView statusView;

  /**
   * Refilled on every bind, so a reused row shows only the ports of the device bound last.
   */
  private ArrayList<Boolean> switchStates = new ArrayList<>();

  public SwitchPortsItem(final Context context) {
    super(context);
  }

  @Override
  public void bind(final UserDeviceDTO device) {
    super.bind(device);

    iconView.setImageResource(DeviceIcons.iconResForType(device.getDevice().getModel()));
    nameView.setText(device.getDevice().getName());
    switchStates.clear();

    for(DeviceAttributeVO a : device.getDevice().getAttributes()) {
      if ( a.getCode().startsWith("P2_SWITCH_PORT_") ) {
        // port numbers start at 1; grow the state list up to this port
        Integer portNumber = Integer.valueOf(a.getCode().substring("P2_SWITCH_PORT_".length()));
        // Example: codes P2_SWITCH_PORT_1=false and then P2_SWITCH_PORT_2=TRUE give a list of size
        // 1 and then size 2, shown as off / on. Gaps between ports stay false. A non-numeric
        // suffix or port 0 throws.
        if ( switchStates.size() < portNumber ) {
          int newItemCnt = portNumber-switchStates.size();
          for(int i=0;i<newItemCnt;i++) {
            switchStates.add(false);
          }
        }
        // Comparison ignores case, so "TRUE" is on and values such as "1" are off.
        switchStates.set(portNumber-1, a.getValue().equalsIgnoreCase("true") ? true : false);
      }
    }

    StringBuilder sb = new StringBuilder();
    for(int i=0;i<switchStates.size();i++) {
      Boolean outletState = switchStates.get(i);
      if ( i != 0 ) {
        sb.append(" / ");
      }
      sb.append(outletState ? getResources().getString(R.string.component_power_status_on) : getResources().getString(R.string.component_power_status_off));
    }
    statusView.setText(sb.toString());
  }

}
