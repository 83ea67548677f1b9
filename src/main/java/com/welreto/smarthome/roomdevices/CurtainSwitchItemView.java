/*
 * Builds the curtain switch row in code: the constructor registers the view on a private notifier,
 * and create inflates the curtain layout into it. The resulting notification lets onViewChanged
 * fill the name, icon and status fields. bind reads those fields, so it must run on a view
 * returned by create.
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

public final class CurtainSwitchItemView extends CurtainSwitchItem
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public CurtainSwitchItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static CurtainSwitchItem create(Context context) {
        // Inflation happens here because no framework call does it for a view made in code.
        CurtainSwitchItemView view = new CurtainSwitchItemView(context);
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
        iconImage = (ImageView) finder.internalFindViewById(R.id.roomDeviceIcon);
        statusText = (TextView) finder.internalFindViewById(R.id.roomDeviceStatus);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_p2_curtain_switch, this);
            // Must follow inflate, so the ids looked up in onViewChanged already exist among this
            // view's children.
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void bindPresenter() {
        // Registration goes to this view's notifier; the earlier current notifier is restored
        // right after.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }
}
