/*
 * Forwards a click on a row's remove icon to that row's removeElement.
 */
package com.welreto.smarthome.dashboardedit;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

    final DashboardElementItemView owner;

    RemoveClickListener(DashboardElementItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.removeElement();
    }
}
