/*
 * A device row for the choose-camera list that inflates room_add_device_list_item into itself once
 * and points the inherited name, status and icon fields at its children, which bind needs. It
 * registers for view-change notices when constructed and receives them on inflation, so create
 * must be used for the fields to be set.
 */
package com.welreto.smarthome.livegrid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomAddDeviceItemView
        extends DeviceListItemView
        implements OnViewChangedListener, HasViews {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RoomAddDeviceItemView(Context context) {
        super(context);
        injectViews();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_add_device_list_item, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // Its own notifier is current only while it registers, so the later inflation notifies
        // this view alone.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    public static DeviceListItemView create(Context context) {
        RoomAddDeviceItemView view = new RoomAddDeviceItemView(context);
        // Built in code, the view gets no framework onFinishInflate, so create calls it to inflate
        // and fill the fields.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nameText = ((TextView) hasViews.internalFindViewById(R.id.roomAddDeviceItemName));
        // The status field is the room-name text view.
        this.statusText = ((TextView) hasViews.internalFindViewById(R.id.roomAddDeviceItemRoomName));
        this.iconView = ((ImageView) hasViews.internalFindViewById(R.id.roomAddDeviceItemIcon));
    }

    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
