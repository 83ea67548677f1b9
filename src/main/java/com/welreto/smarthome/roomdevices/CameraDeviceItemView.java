/*
 * Builds the camera row in code: the constructor registers the view with its own notifier and
 * injects the shared byte cache and REST service. create then inflates the camera layout, and the
 * notification makes onViewChanged fill the name, image and two status-icon fields. Those fields
 * stay null until create returns, so bind must follow it.
 */
package com.welreto.smarthome.roomdevices;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devices.SharedByteArrayCache;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CameraDeviceItemView extends CameraDeviceItem
        implements HasViews, OnViewChangedListener
{
    private boolean inflated = false;
    private final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public CameraDeviceItemView(Context context) {
        super(context);
        bindPresenter();
    }

    public static CameraDeviceItem create(Context context) {
        CameraDeviceItemView view = new CameraDeviceItemView(context);
        // A view built in code gets no framework inflation call, so create runs it; the inflated
        // flag turns a repeated call into only the superclass step.
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a wrong target type fails at the caller's assignment with
        // ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameText = (TextView) finder.internalFindViewById(R.id.roomDeviceName);
        iconImage = (ImageView) finder.internalFindViewById(R.id.device_list_item_image);
        onlineIcon = finder.internalFindViewById(R.id.onlineIcon);
        offlineIcon = finder.internalFindViewById(R.id.offlineIcon);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.room_devices_list_item_camera, this);
            presenter.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // The image is always applied on the UI thread.
    @Override
    public void setImage(final byte[] bytes) {
        // Posts the decode to the main thread with no delay, so callers such as SnapshotCallback
        // need not be on it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CameraDeviceItemView.super.setImage(bytes);
            }
        }, 0L);
    }

    private void bindPresenter() {
        // This view's notifier is current only while registering, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(presenter);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in the constructor, so restService and imageCache exist before any bind calls
        // requestSnapshot.
        imageCache = SharedByteArrayCache.getInstance(getContext());
        restService = DeviceRestServiceWrapper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

}
