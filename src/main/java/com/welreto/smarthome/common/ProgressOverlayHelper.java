/*
 * Shows and hides the view with id progress_overlay by posting the base class's visibility changes
 * to the UI thread, so show and hide can be called from any thread. The view is found through
 * AndroidAnnotations: the constructor registers this helper with the current
 * OnViewChangedNotifier, and onViewChanged stores the overlay once that notifier fires. Until then
 * view is null.
 */
package com.welreto.smarthome.common;

import android.content.Context;

import com.welreto.smarthome.R;

public final class ProgressOverlayHelper extends ViewVisibilityHelper implements org.androidannotations.api.view.OnViewChangedListener {

    private Context context;

    public static ProgressOverlayHelper create(Context context) {
        return new ProgressOverlayHelper(context);
    }

    public static ProgressOverlayHelper getInstance(Context context) {
        return create(context);
    }

    private ProgressOverlayHelper(Context context) {
        this.context = context;
        register();
    }

    private void register() {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // runs on the UI thread
    @Override
    public void hide() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProgressOverlayHelper.super.hide();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews binder) {
        this.view = binder.internalFindViewById(R.id.progress_overlay);
    }

    // runs on the UI thread
    @Override
    public void show() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProgressOverlayHelper.super.show();
            }
        }, 0L);
    }
}
