/*
 * Builds a LiveGridItemView from the livegrid_edit_item layout and connects its child views. The
 * constructor registers the view as an OnViewChangedListener and injects the settings and device
 * service. onFinishInflate then inflates the layout once and fires the notifier, which makes
 * onViewChanged look up each child by id and set the parent's fields.
 */
package com.welreto.smarthome.livegrid.edit;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveGridItemViewImpl extends LiveGridItemView implements HasViews, OnViewChangedListener  {

    private boolean initializedInflate = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Views made in code are not inflated by the framework, so onFinishInflate is called here by
     * hand.
     */
    public static LiveGridItemView create(Context context) {
        LiveGridItemViewImpl instance = new LiveGridItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public LiveGridItemViewImpl(Context context) {
        super(context);
        init();
    }

    // Registers this view for view callbacks while its dependencies are injected
    private void init() {
        // replaceNotifier swaps the current static notifier, so registration and injection attach
        // to this view's own notifier. Restoring the previous one afterwards leaves other views'
        // setup unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.session = SharedClientSettings_.getInstance_(getContext());
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked; a wrong type shows up only where the result is used.
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.addButton = viewFinder.internalFindViewById(R.id.addButton);
        this.removeButton = viewFinder.internalFindViewById(R.id.removeButton);
        this.cameraDetails = viewFinder.internalFindViewById(R.id.cameraDetails);
        this.nameText = (TextView) viewFinder.internalFindViewById(R.id.devices_list_item_name);
        this.onlineIcon = viewFinder.internalFindViewById(R.id.onlineIcon);
        this.offlineIcon = viewFinder.internalFindViewById(R.id.offlineIcon);
        this.videoContainer = viewFinder.internalFindViewById(R.id.videoContainer);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation and notification to one run, even if onFinishInflate is called
        // again after create.
        if (!this.initializedInflate) {
            this.initializedInflate = true;
            RelativeLayout.inflate(getContext(), R.layout.livegrid_edit_item, this);
            // This must come after inflate so that the finds in onViewChanged see the new
            // children.
            this.viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

}
