/*
 * Passes the clicked entry's text to onSettingSelected. The cast holds because initList fills the
 * adapter only with Strings, and the position indexes that array.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;
import android.widget.AdapterView;

class SettingsListItemClickListener implements AdapterView.OnItemClickListener {

    final P5SettingsListActivity_ activity;

    SettingsListItemClickListener(P5SettingsListActivity_ activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int i, long l) {
        activity.onSettingSelected((String) parent.getAdapter().getItem(i));
    }
}
