package com.welreto.smarthome.common;

import android.content.Context;

/**
 * The bean name the `_` classes inject the camera session under. SharedCameraSession holds the
 * single instance, so both methods hand out that instance.
 */
public final class SharedCameraSession_ {

    private SharedCameraSession_() {
    }

    public static SharedCameraSession getInstance_(Context context) {
        return SharedCameraSession.getInstance(context);
    }

    public static SharedCameraSession getInstance(Context context) {
        return SharedCameraSession.getInstance(context);
    }
}
