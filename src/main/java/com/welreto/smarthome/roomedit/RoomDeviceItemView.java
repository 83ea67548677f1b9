package com.welreto.smarthome.roomedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.device.DeviceIcons;

/**
 * Row for one device in a room. It keeps the adapter from its last bind so the remove icon can act
 * on it.
 */
public class RoomDeviceItemView extends RelativeLayout {

    TextView nameView;

    ImageView iconView;

    RoomRestServiceWrapper roomService;

    ToastHelper toastHelper;

    ViewVisibilityHelper loadingIndicator;

    private RoomDevicesAdapter adapter;
    private int position = 0;


    public RoomDeviceItemView(Context context) {
        super(context);
    }


    /**
     * Uses the adapter from the latest bind, so bind must have run first, and the row's current
     * place in the list, which a drag changes without a new bind.
     */
    public void removeFromRoom() {
        adapter.remove(((RecyclerView) getParent()).getChildAdapterPosition(this));
    }

    public void bind(int position, RoomDevicesAdapter adapter, UserDeviceDTO dto) {
        iconView.setImageResource(DeviceIcons.iconResForType(dto.getDevice().getModel()));
        nameView.setText(dto.getDevice().getName());

        this.position = position;
        this.adapter = adapter;
    }

}
