package com.welreto.smarthome.dashboardedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.DeviceIcons;
import com.welreto.smarthome.devicestore.UserDataCache;

/**
 * Row for one dashboard element in edit mode. The subclass assigns its fields.
 */
public class DashboardElementView extends RelativeLayout {

    ToastHelper toastHelper;

    ViewVisibilityHelper loadingIndicator;

    UserDataCache deviceCache;

    RoomRestServiceWrapper roomService;

    TextView nameView;

    ImageView iconView;

    /**
     * Uses the adapter saved by the last bind call and the row's current place in the list, which
     * a drag changes without a new bind. Before bind, the listener is null.
     */
    public void removeElement() {
        listener.remove(((RecyclerView) getParent()).getChildAdapterPosition(this));
    }

    private int position = 0;
    private DashboardEditAdapter listener;

    public void bind(int position, DashboardEditAdapter listener, DashboardElementDTO element) {
        // The element stores only a device id, so name and icon come from the cached user device.
        UserDeviceDTO dev = deviceCache.findDevice(element.getDeviceId());
        iconView.setImageResource(DeviceIcons.iconResForType(dev.getDevice().getModel()));
        nameView.setText(dev.getDevice().getName());
        // The listener is saved for removeElement.
        this.position = position;
        this.listener = listener;
    }

    public DashboardElementView(Context context) {
        super(context);
    }
}
