/*
 * Builds a RoomAddDeviceItemView from the room_add_device_list_item layout. The constructor
 * registers the view with its own OnViewChangedNotifier. onFinishInflate inflates the layout once
 * and fires the notifier, so onViewChanged can set the name, room and icon fields. Unlike the grid
 * cell, no services are injected during init.
 */
package com.welreto.smarthome.roomadddevice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomAddDeviceItemViewImpl extends RoomAddDeviceItemView implements HasViews, OnViewChangedListener {

    private boolean initializedInflate = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static RoomAddDeviceItemView create(Context context) {
        // Calls onFinishInflate directly because a view made in code is never inflated by the
        // framework.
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked; onViewChanged narrows the results to TextView and ImageView.
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.deviceNameView = (TextView) viewFinder.internalFindViewById(R.id.roomAddDeviceItemName);
        this.roomNameView = (TextView) viewFinder.internalFindViewById(R.id.roomAddDeviceItemRoomName);
        this.iconView = (ImageView) viewFinder.internalFindViewById(R.id.roomAddDeviceItemIcon);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!this.initializedInflate) {
            this.initializedInflate = true;
            RelativeLayout.inflate(getContext(), R.layout.room_add_device_list_item, this);
            this.viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

}
