/*
 * Builds a device row for the room editor in code. The constructor hooks this view into its own
 * OnViewChangedNotifier and fills the room service, toast and progress helpers; create then runs
 * onFinishInflate, which inflates room_edit_devices_item and fires that notifier. The notifier
 * calls onViewChanged, which finds the name and icon views among the inflated children and wires
 * the remove icon. bind in the parent class uses those views, so rows should come from create
 * rather than from the bare constructor.
 */
package com.welreto.smarthome.roomedit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomDeviceItemLayout
        extends RoomDeviceItemView
        implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewTracker = new OnViewChangedNotifier();

    public RoomDeviceItemLayout(final Context context) {
        super(context);
        init();
    }

    /**
     * Views built in code never get onFinishInflate from the framework, so it is called here to
     * inflate the children before the row is returned.
     */
    public static RoomDeviceItemView create(final Context context) {
        final RoomDeviceItemLayout instance = new RoomDeviceItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // The value this first OnViewChangedNotifier.replaceNotifier call returns is passed back to OnViewChangedNotifier.replaceNotifier at the end, after the
        // services are set.
        final OnViewChangedNotifier oldViewTracker = OnViewChangedNotifier.replaceNotifier(viewTracker);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        roomService = RoomRestServiceWrapper_.getInstance_(getContext());
        toastHelper = AppToastHelper.create(getContext());
        loadingIndicator = ProgressOverlayHelper.create(getContext());
        OnViewChangedNotifier.replaceNotifier(oldViewTracker);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(final HasViews viewFinder) {
        nameView = (TextView) viewFinder.internalFindViewById(R.id.roomDeviceName);
        iconView = (ImageView) viewFinder.internalFindViewById(R.id.roomDeviceIcon);
        {
            final View view = viewFinder.internalFindViewById(R.id.removeIcon);
            if (view != null) {
                // A layout without a remove icon just gets no remove action, and the null check
                // keeps it from failing.
                view.setOnClickListener(new RemoveClickListener(RoomDeviceItemLayout.this));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, so a second onFinishInflate call does not add a
        // duplicate set of children.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.room_edit_devices_item, this);
            viewTracker.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }
}
