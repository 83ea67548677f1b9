/*
 * Toggles one view between VISIBLE and GONE, so the hidden view takes no layout space.
 */
package com.welreto.smarthome.common;

import android.view.View;

public class ViewVisibilityHelper {

    View view;

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}
