/*
 * Builds a device row by inflating the device list item layout into itself and binding its child
 * views to the fields inherited from DeviceItemView. The constructor registers this object as a
 * view-changed listener on its own notifier. onFinishInflate then inflates once and notifies,
 * which runs onViewChanged to look up the name, sub-item, device, offline and activity views.
 * Until that has happened those fields are null, so create must be used before bind is called.
 */
package com.welreto.smarthome.devicemanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceItemLayout extends DeviceItemView implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public DeviceItemLayout(Context context)
    {
        super(context);
        setupBinder();
    }

    /**
     * Building a view in code does not trigger onFinishInflate, so it is called here to inflate
     * and bind the child views before the instance is returned.
     */
    public static DeviceItemView create(Context context)
    {
        DeviceItemLayout instance = new DeviceItemLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    private void setupBinder()
    {
        // This instance's notifier is made current so the registration lands on it, and the
        // previous notifier is put back so views built afterwards are not affected.
        OnViewChangedNotifier afterBeansOldArgValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(afterBeansOldArgValue);
    }

    /* VIEW FINDER */

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    /* VIEW BINDER */

    @Override
    public void onViewChanged(HasViews finder)
    {
        this.nameView = (TextView) finder.<View>internalFindViewById(R.id.deviceManagerItemName);
        this.subIcon = finder.<View>internalFindViewById(R.id.deviceManagerSubItemIcon);
        this.deviceIcon = (ImageView) finder.<View>internalFindViewById(R.id.deviceManagerDeviceIcon);
        this.offlineIcon = (ImageView) finder.<View>internalFindViewById(R.id.offlineOverlayIcon);
        this.activityIcon = finder.<View>internalFindViewById(R.id.deviceManagerItemActivityIcon);
    }

    /* LIFECYCLE */

    @Override
    public void onFinishInflate()
    {
        // The flag makes inflation happen once, even when onFinishInflate runs again after create
        // has already called it. The superclass call still runs every time.
        if ( !inflated )
        {
            inflated = true;
            inflate(getContext(), R.layout.device_manager_list_item, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }


}
