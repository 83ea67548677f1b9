package com.welreto.smarthome.common;

import android.content.Context;

import com.welreto.smarthome.R;

public final class ProgressOverlayHelper extends ViewVisibilityHelper implements g.a.a.b.b_2 {

    private Context context;

    public static ProgressOverlayHelper create(Context context) {
        return new ProgressOverlayHelper(context);
    }

    private ProgressOverlayHelper(Context context) {
        this.context = context;
        register();
    }

    private void register() {
        g.a.a.b.c_2.a(this);
    }

    // runs on the UI thread
    @Override
    public void hide() {
        g.a.a.d_2.a("", new Runnable() {
            @Override
            public void run() {
                // The qualified super is required, because a plain super inside the Runnable would
                // refer to the Runnable's own superclass.
                ProgressOverlayHelper.super.hide();
            }
        }, 0L);
    }

    @Override
    public void a(g.a.a.b.a_2 binder) {
        // Until this runs, view is null and show or hide would fail.
        this.view = binder.a(R.id.progress_overlay);
    }

    // runs on the UI thread
    @Override
    public void show() {
        g.a.a.d_2.a("", new Runnable() {
            @Override
            public void run() {
                ProgressOverlayHelper.super.show();
            }
        }, 0L);
    }
}
