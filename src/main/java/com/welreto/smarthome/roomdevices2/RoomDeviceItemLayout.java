package com.welreto.smarthome.roomdevices2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class RoomDeviceItemLayout
        extends RoomDeviceItemView
        implements a_2, b_2 {
    private boolean inflated = false;
    private final c_2 viewTracker = new c_2();

    public RoomDeviceItemLayout(final Context context) {
        super(context);
        init();
    }

    /**
     * The row is built in code rather than from XML, so onFinishInflate is called by hand to
     * inflate the layout and find its views.
     */
    public static RoomDeviceItemView create(final Context context) {
        final RoomDeviceItemLayout instance = new RoomDeviceItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // The value this first c_2.a call returns is passed back to c_2.a at the end, after the
        // services are set.
        final c_2 oldViewTracker = c_2.a(viewTracker);
        c_2.a((b_2) this);
        roomService = RoomRestServiceWrapper_.getInstance_(getContext());
        presenter = AppToastHelper.create(getContext());
        controller = ProgressOverlayHelper.create(getContext());
        c_2.a(oldViewTracker);
    }

    @Override
    public <T extends View> T a(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void a(final a_2 viewFinder) {
        nameView = (TextView) viewFinder.a(R.id.roomDeviceName);
        iconView = (ImageView) viewFinder.a(R.id.roomDeviceIcon);
        {
            final View view = viewFinder.a(R.id.removeIcon);
            // The remove icon may be missing from the layout, in which case the row has no click
            // removal.
            if (view != null) {
                view.setOnClickListener(new RemoveClickListener(RoomDeviceItemLayout.this));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated a second time if onFinishInflate is called
        // again.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.room_edit_devices_item, this);
            viewTracker.a((a_2) this);
        }
        super.onFinishInflate();
    }
}
