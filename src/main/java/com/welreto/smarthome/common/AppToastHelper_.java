package com.welreto.smarthome.common;

import android.content.Context;

/**
 * The bean accessor that the generated classes call. The bean itself is AppToastHelper, one new
 * instance per caller.
 */
public final class AppToastHelper_ {

    private AppToastHelper_() {
    }

    public static AppToastHelper getInstance_(Context context) {
        return AppToastHelper.create(context);
    }

    public static AppToastHelper create(Context context) {
        return AppToastHelper.create(context);
    }
}
