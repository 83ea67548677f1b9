/*
 * Builds cloud file rows in code and wires them up. The constructor injects the shared byte cache
 * and the device service. build then inflates the row layout into the view, and the resulting
 * view-changed event binds the name, description and image views. Thumbnail loading is moved to a
 * background thread, and setImage is posted back to the UI thread, because the download must not
 * block the UI and views may only change there.
 */
package com.welreto.smarthome.cloudfiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devices.SharedByteArrayCache;

public final class InjectedCloudFileItemView extends CloudFileItemView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated;
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public InjectedCloudFileItemView(Context context) {
        super(context);
        this.inflated = false;
        // Dependencies are injected in the constructor, before the layout exists, so they are
        // ready when inflation binds the views.
        injectDependencies();
    }

    /**
     * Rows made in code are never inflated from XML, so onFinishInflate is called here by hand to
     * load the layout and bind its views.
     */
    public static CloudFileItemView build(Context context) {
        InjectedCloudFileItemView instance = new InjectedCloudFileItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies() {
        // Registration goes to this view's own injector; the previous notifier is put back right
        // after, so other components are not affected.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.cache = SharedByteArrayCache.getInstance( getContext() );
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier( previousInjector);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Runs after the layout is inflated into this view, so the lookups find the row's
        // children.
        this.nameView = (TextView) finder.internalFindViewById(R.id.cloud_files_list_item_name);
        this.descriptionView = (TextView) finder.internalFindViewById(R.id.cloud_files_list_item_description);
        this.thumbnailView = (ImageView) finder.internalFindViewById(R.id.device_list_item_image);
    }

    // Runs the base implementation in the background
    @Override
    public void loadThumbnail() {
        // Downloads run off the UI thread; an error goes to the default uncaught handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    InjectedCloudFileItemView.super.loadThumbnail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void onFinishInflate() {
        // The flag ensures the layout is inflated only once, even if onFinishInflate is called
        // again.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.cloud_files_list_item, this);
            this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    // Runs the base implementation on the UI thread
    @Override
    public void setImage(final byte[] rawImage) {
        // The background download calls this, so the bitmap update is posted back to the UI
        // thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InjectedCloudFileItemView.super.setImage(rawImage);
            }
        }, 0L);
    }
}
