/*
 * Builds the UnknownDeviceItem row in code: the constructor registers the view on its own
 * notifier, and create inflates the unknown-device layout. The notification runs onViewChanged to
 * fill the name and icon fields. No status view is looked up.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnknownDeviceItemView extends UnknownDeviceItemBase
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public UnknownDeviceItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static UnknownDeviceItemBase create(Context context) {
        UnknownDeviceItemView view = new UnknownDeviceItemView(context);
        // Runs the one-time inflation; the inflated flag makes later calls skip straight to the
        // superclass.
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatch fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
        iconImage = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_unknown, this);
            // Follows inflate so onViewChanged finds the children it looks up.
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindPresenter() {
        // Makes this view's notifier current only while registering, then restores the previous
        // one.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
}
