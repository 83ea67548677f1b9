package com.welreto.smarthome.roomadddevice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class RoomAddDeviceItemViewImpl extends RoomAddDeviceItemView implements a_2, b_2 {

    private boolean initializedInflate = false;

    private final c_2 viewNotifier = new c_2();

    /**
     * The view is built in code, so onFinishInflate is called here to inflate the layout and bind
     * the fields.
     */
    public static RoomAddDeviceItemView create(Context context) {
        RoomAddDeviceItemViewImpl instance = new RoomAddDeviceItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public RoomAddDeviceItemViewImpl(Context context) {
        super(context);
        init();
    }

    // Registers this view for view callbacks, then restores the previous notifier
    private void init() {
        c_2 previousNotifier = c_2.a(this.viewNotifier);
        c_2.a((b_2) this);
        c_2.a(previousNotifier);
    }

    @Override
    public <T extends View> T a(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void a(a_2 viewFinder) {
        this.deviceNameView = (TextView) viewFinder.a(R.id.roomAddDeviceItemName);
        this.roomNameView = (TextView) viewFinder.a(R.id.roomAddDeviceItemRoomName);
        this.iconView = (ImageView) viewFinder.a(R.id.roomAddDeviceItemIcon);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated and bound twice if this runs again.
        if (!this.initializedInflate) {
            this.initializedInflate = true;
            RelativeLayout.inflate(getContext(), R.layout.room_add_device_list_item, this);
            // The fields are bound only after room_add_device_list_item is inflated into this
            // view.
            this.viewNotifier.a((a_2) this);
        }
        super.onFinishInflate();
    }

}
