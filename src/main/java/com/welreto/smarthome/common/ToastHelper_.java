package com.welreto.smarthome.common;

import android.content.Context;

/**
 * The bean accessor that the generated classes call for a plain ToastHelper. AppToastHelper is the
 * ToastHelper that has its context set.
 */
public final class ToastHelper_ {

    private ToastHelper_() {
    }

    public static ToastHelper getInstance_(Context context) {
        return AppToastHelper.create(context);
    }
}
