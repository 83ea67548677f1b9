/*
 * Process-wide ClientSettings. The first getInstance call builds it on the application context,
 * points the inherited cache and context fields at the user-data repository and that context, and
 * loads the saved session. Later callers therefore see the restored state without loading it
 * themselves.
 */
package com.welreto.smarthome.common;

import android.content.Context;

import com.welreto.smarthome.devicestore.UserDataRepository;

public final class SharedClientSettings extends ClientSettings {

    private static SharedClientSettings instance;

    private Context appContext;

    public static SharedClientSettings getInstance(Context context) {
        if (instance == null) {
            // The current notifier is swapped for null during construction and put back
            // afterwards, so construction runs without the caller's notifier in place.
            org.androidannotations.api.view.OnViewChangedNotifier oldPresenter = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier((org.androidannotations.api.view.OnViewChangedNotifier) null);

            instance = new SharedClientSettings(context.getApplicationContext());
            instance.initialize();

            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldPresenter);
        }

        return instance;
    }

    /**
     * The name the AndroidAnnotations-style callers use; the same shared instance.
     */
    public static SharedClientSettings getInstance_(Context context) {
        return getInstance(context);
    }

    private SharedClientSettings(Context appContext) {
        this.appContext = appContext;
    }

    private void initialize() {
        cache = UserDataRepository.getInstance(appContext);
        context = appContext;
        // Relies on context being set on the line above, since loading reads the preferences
        // through it.
        reloadSettings();
    }
}
