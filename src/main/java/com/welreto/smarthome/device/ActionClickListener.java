package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a view click to the registry's primary action handler.
 */
class ActionClickListener implements View.OnClickListener {
    final DeviceFragmentRegistry owner;

    ActionClickListener(DeviceFragmentRegistry screen) {
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        this.owner.onActionClick();
    }
}
