/*
 * Holds one app-wide file list, so the list screen and other screens share the same entries. The
 * first getInstance call creates the instance; later calls return it and ignore their context
 * argument.
 */
package com.welreto.smarthome.cloudfiles;

import android.content.Context;

public final class SharedStreamController extends StreamController {
    private static SharedStreamController instance;

    private Context context;

    private SharedStreamController(Context context) {
        this.context = context;
    }

    public static SharedStreamController getInstance(Context context) {
        if (instance == null) {
            // The notifier is cleared while the singleton is built, so nothing created here
            // registers with the caller's notifier; it is restored afterward.
            org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
            // Holding the application context instead of the caller's keeps the singleton from
            // pinning an activity.
            instance = new SharedStreamController(context.getApplicationContext());
            instance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        }
        return instance;
    }

    private void init() {
    }
}
