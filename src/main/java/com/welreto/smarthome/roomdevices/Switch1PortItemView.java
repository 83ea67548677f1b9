/*
 * Builds the one-port switch row in code: the constructor registers the view on a private
 * notifier, and create inflates its layout into the view. The notification runs onViewChanged to
 * fill the inherited nameView, iconView and statusView fields. Those stay null until create
 * returns, so bind must follow.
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

public final class Switch1PortItemView extends Switch1PortItem
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public Switch1PortItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static Switch1PortItem create(Context context) {
        Switch1PortItemView view = new Switch1PortItemView(context);
        // The inflated flag makes this a one-time layout inflation even if it is called again.
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong type surfaces as ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameView = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
        iconView = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
        statusView = (TextView) finder.internalFindViewById(R.id.roomDeviceStatus);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_p2_motion_sensor, this);
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindPresenter() {
        // Registration targets this view's notifier alone; the previously current notifier is put
        // back right after.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
}
