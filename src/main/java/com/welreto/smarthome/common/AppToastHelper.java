/*
 * Builds a ToastHelper bound to a given Context. Each factory call makes a new instance, and its
 * constructor copies the context into the inherited field that the toast methods read.
 */
package com.welreto.smarthome.common;

import android.content.Context;

public final class AppToastHelper extends ToastHelper {

    private Context context2;

    public static AppToastHelper create(Context context) {
        return new AppToastHelper(context);
    }

    public static AppToastHelper getInstance_(Context context) {
        return create(context);
    }

    private AppToastHelper(Context context) {
        this.context2 = context;
        initialize();
    }

    private void initialize() {
        context = context2;
    }
}
