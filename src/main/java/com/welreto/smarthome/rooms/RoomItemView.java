/*
 * Shows a room's name and the icon that RoomIconAdapter finds for its image code. bind uses
 * nameView and iconView, so it needs a view whose layout is already inflated and bound, as
 * RoomItemLayout.create provides.
 */
package com.welreto.smarthome.rooms;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.smarthome.roomicons.RoomIconAdapter;

public class RoomItemView extends RelativeLayout {

    ImageView iconView;

    TextView nameView;

    public RoomItemView(Context context) {
        super(context);
    }

    public void bind(RoomDTO dto) {
        nameView.setText(dto.getName());
        iconView.setImageResource(RoomIconAdapter.findByName(dto.getImageCode()).getResourceId());
    }
}
