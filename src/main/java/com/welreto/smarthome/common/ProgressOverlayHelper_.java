package com.welreto.smarthome.common;

import android.content.Context;

/**
 * The bean accessor that the generated classes call. Each call creates a new ProgressOverlayHelper,
 * which registers with the notifier in place at that moment, so it must run inside the caller's
 * injection.
 */
public final class ProgressOverlayHelper_ {

    private ProgressOverlayHelper_() {
    }

    public static ProgressOverlayHelper getInstance_(Context context) {
        return ProgressOverlayHelper.create(context);
    }

    public static ProgressOverlayHelper create(Context context) {
        return ProgressOverlayHelper.create(context);
    }
}
