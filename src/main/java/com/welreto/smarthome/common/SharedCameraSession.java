/*
 * Process-wide CameraSession. getInstance creates one instance on first use and returns it
 * afterwards, so all its callers share the same login state and sequence counters.
 */
package com.welreto.smarthome.common;

import android.content.Context;

public final class SharedCameraSession extends CameraSession {

    private static SharedCameraSession instance;

    private Context appContext;

    /**
     * Lazily creates one instance on the application context. The value returned by OnViewChangedNotifier.replaceNotifier(null) is
     * put back once construction ends.
     */
    public static SharedCameraSession getInstance(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier oldPresenter = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);

            // The application context is stored rather than the one passed in, so the static
            // instance never holds an Activity.
            instance = new SharedCameraSession(context.getApplicationContext());
            instance.init();

            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldPresenter);
        }

        return instance;
    }

    private SharedCameraSession(Context appContext) {
        this.appContext = appContext;
    }

    private void init() {
    }
}
