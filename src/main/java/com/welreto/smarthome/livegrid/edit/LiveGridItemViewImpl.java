package com.welreto.smarthome.livegrid.edit;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings_;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class LiveGridItemViewImpl extends LiveGridItemView implements a_2, b_2  {

    private boolean initializedInflate = false;

    private final c_2 viewNotifier = new c_2();

    /**
     * The view is built in code rather than inflated from XML, so the framework never calls
     * onFinishInflate. Calling it here inflates the layout and binds the view fields.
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
        c_2 previousNotifier = c_2.a(this.viewNotifier);
        c_2.a((b_2) this);
        this.deviceManager = SharedClientSettings_.getInstance_(getContext());
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
        // Puts back the notifier that was current before this view's setup began.
        c_2.a(previousNotifier);
    }

    @Override
    public <T extends View> T a(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void a(a_2 viewFinder) {
        this.addButton = viewFinder.a(R.id.addButton);
        this.removeButton = viewFinder.a(R.id.removeButton);
        this.cameraDetails = viewFinder.a(R.id.cameraDetails);
        this.nameText = (TextView) viewFinder.a(R.id.devices_list_item_name);
        this.onlineIcon = viewFinder.a(R.id.onlineIcon);
        this.offlineIcon = viewFinder.a(R.id.offlineIcon);
        this.videoContainer = viewFinder.a(R.id.videoContainer);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated and bound twice if this runs again.
        if (!this.initializedInflate) {
            this.initializedInflate = true;
            RelativeLayout.inflate(getContext(), R.layout.livegrid_edit_item, this);
            // View fields can only be bound after the layout has been inflated into this view.
            this.viewNotifier.a((a_2) this);
        }
        super.onFinishInflate();
    }

}
