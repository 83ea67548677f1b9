package com.welreto.smarthome.cloudfiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.devices.SharedByteArrayCache;

/**
 * A row view that inflates its own layout, binds its child views, and splits thumbnail work
 * between a background thread and the UI thread.
 */
public final class InjectedCloudFileItemView extends CloudFileItemView implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private boolean inflated;
    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

    public InjectedCloudFileItemView(Context context) {
        super(context);
        // This flag stops the layout from being inflated twice.
        this.inflated = false;
        injectDependencies();
    }

    /**
     * Views built in code get no onFinishInflate call, so build calls it. That inflates and binds
     * the children before bind is used.
     */
    public static CloudFileItemView build(Context context) {
        InjectedCloudFileItemView instance = new InjectedCloudFileItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies() {
        // This view's injector is active while the shared services are fetched, then the previous
        // one is restored.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(this.injector);
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        this.cache = SharedByteArrayCache.getInstance( getContext() );
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(getContext());
        g.a.a.b.c_2.a( previousInjector);
    }

    /**
     * Searches this view's own children, which the layout inflated into it provides.
     */
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    public void a(g.a.a.b.a_2 finder) {
        this.nameView = (TextView) finder.a(R.id.cloud_files_list_item_name);
        this.descriptionView = (TextView) finder.a(R.id.cloud_files_list_item_description);
        this.thumbnailView = (ImageView) finder.a(R.id.device_list_item_image);
    }

    // Runs the base implementation in the background
    @Override
    public void loadThumbnail() {
        g.a.a.b_2.a(new g.a.a.b_2.a_2("", 0L, "") {
            @Override
            public void a() {
                try {
                    InjectedCloudFileItemView.super.loadThumbnail();
                } catch (Throwable e) {
                    // Errors from the download or decode path go to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void onFinishInflate() {
        // Only the first call inflates and binds. Later calls go straight to the superclass.
        if (!this.inflated) {
            this.inflated = true;
            // The layout is inflated with this view as parent, so its children attach here.
            LinearLayout.inflate(getContext(), R.layout.cloud_files_list_item, this);
            this.injector.a((g.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

    // Runs the base implementation on the UI thread
    @Override
    public void setImage(final byte[] rawImage) {
        // loadThumbnail calls this from a background thread, so the bitmap is set on the UI
        // thread.
        g.a.a.d_2.a("", new Runnable() {
            @Override
            public void run() {
                InjectedCloudFileItemView.super.setImage(rawImage);
            }
        }, 0L);
    }
}
