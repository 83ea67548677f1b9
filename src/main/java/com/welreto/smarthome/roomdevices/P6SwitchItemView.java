package com.welreto.smarthome.roomdevices;

import android.content.Context;

/**
 * Row of a P6 relay: a Switch1PortItem showing the P6_SWITCH_1_PORT_n states under the name and
 * icon. Switch1PortItemView is that row, so it builds it.
 */
public final class P6SwitchItemView {

    private P6SwitchItemView() {
    }

    public static Switch1PortItem create(Context context) {
        return Switch1PortItemView.create(context);
    }
}
