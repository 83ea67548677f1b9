package com.welreto.smarthome.device;

import android.view.View;

/**
 * Routes a view click to the registry's restart, the retry after an error.
 */
class SecondActionClickListener implements View.OnClickListener {
    final DeviceFragmentRegistry owner;

    SecondActionClickListener(DeviceFragmentRegistry screen) {
        this.owner = screen;
    }

    @Override
    public void onClick(View view) {
        this.owner.restart();
    }
}
