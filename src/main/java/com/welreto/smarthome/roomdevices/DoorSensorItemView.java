/*
 * Builds the door sensor row in code: the constructor registers the view on its own notifier, and
 * create inflates the door sensor layout into the view. The notification then runs onViewChanged
 * to fill the name and status fields. Only after create are those fields ready for bind.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoorSensorItemView extends DoorSensorItem
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public DoorSensorItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static DoorSensorItem create(Context context) {
        // Callers use this rather than the constructor, since only onFinishInflate adds the
        // children.
        DoorSensorItemView view = new DoorSensorItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
        statusText = (TextView) finder.internalFindViewById(R.id.statusText);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_p2_door_sensor, this);
            // Reaches the listener that bindPresenter registered, which is this view.
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindPresenter() {
        // The previous notifier comes back once registration is done.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
}
