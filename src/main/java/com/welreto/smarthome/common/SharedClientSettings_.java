package com.welreto.smarthome.common;

import android.content.Context;

/**
 * The bean name the `_` classes inject the session under. SharedClientSettings is already final
 * and holds the single instance, so both methods hand out that instance.
 */
public final class SharedClientSettings_ {

    private SharedClientSettings_() {
    }

    public static SharedClientSettings getInstance_(Context context) {
        return SharedClientSettings.getInstance(context);
    }

    public static SharedClientSettings getInstance(Context context) {
        return SharedClientSettings.getInstance(context);
    }
}
