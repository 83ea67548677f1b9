/*
 * Process-wide ByteArrayCache, created lazily on the first getInstance call.
 */
package com.welreto.smarthome.devices;

import android.content.Context;

public final class SharedByteArrayCache extends ByteArrayCache {

    /**
     * Static instance
     */
    private static SharedByteArrayCache instance;

    /**
     * Application context
     */
    private Context context;


    private SharedByteArrayCache(Context context) {
        this.context = context;
    }

    public static SharedByteArrayCache getInstance(Context context) {
        if (instance == null) {
            // Clears the current notifier during construction so nothing made here registers with
            // a surrounding view's notifier; restored right after.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);
            // Keeps the application context rather than the caller's, so no activity is held;
            // later calls ignore their context argument.
            instance = new SharedByteArrayCache(context.getApplicationContext());
            instance.init();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {
        // do nothing for now
    }

}
