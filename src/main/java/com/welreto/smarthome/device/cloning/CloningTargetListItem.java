/*
 * Builds the row view for one cloning target. create constructs the view and calls
 * onFinishInflate, which inflates the row layout into it once and then fires the view notifier.
 * That notifier calls onViewChanged, which binds the inherited nameText, portText and iconImage
 * fields. registerInjectors runs in the constructor so that this view is already registered as a
 * listener on its own notifier before any inflation. The inflated flag stops a second
 * onFinishInflate call from inflating the layout twice.
 */
package com.welreto.smarthome.device.cloning;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.welreto.smarthome.R;

/**
 * View for an item of the device cloning target list.
 */
public final class CloningTargetListItem extends CloningTargetItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private boolean inflated;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public CloningTargetListItem(Context context) {
        super(context);
        inflated = false;
        registerInjectors();
    }

    /**
     * The view is built in code rather than from XML, so the framework never calls onFinishInflate
     * for it; without this call the layout is never inflated and the bound fields stay null.
     */
    public static CloningTargetItemView create(Context context) {
        CloningTargetListItem i = new CloningTargetListItem(context);
        i.onFinishInflate();
        return i;
    }

    private void registerInjectors() {
        // Swaps in this view's notifier so the static register call below attaches the listener to
        // it, then puts the previous notifier back.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        nameText = finder.internalFindViewById(R.id.roomAddDeviceItemName);
        portText = finder.internalFindViewById(R.id.roomAddDeviceItemRoomName);
        iconImage = finder.internalFindViewById(R.id.roomAddDeviceItemIcon);

    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.device_cloning_target_list_item, this);
            this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }
}
