/*
 * Builds the RGBW light row in code: the constructor registers the view on a private notifier, and
 * create inflates the RGBW layout into the view. The notification runs onViewChanged to fill the
 * name, icon and status fields. Those fields are null before create returns, so bind must come
 * after.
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

public final class RgbwLightItemView extends RgbwLightItem
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public RgbwLightItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static RgbwLightItem create(Context context) {
        RgbwLightItemView view = new RgbwLightItemView(context);
        // The inflated flag lets onFinishInflate add the layout only once, however often it is
        // called.
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
        iconImage = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
        statusText = (TextView) finder.internalFindViewById(R.id.roomDeviceStatus);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_p2_light_rgbw, this);
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindPresenter() {
        // Registers on this view's notifier, then restores the one that was current before.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
}
