/*
 * Holds the owning activity and, when run, shows the general save-successful info message through
 * that activity's messenger.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.R;

class SaveSuccessRunnable implements Runnable{
    final P5SettingsTimeActivity owner;

    SaveSuccessRunnable(P5SettingsTimeActivity m) {
        owner = m;
    }

    @Override
    public void run() {
        // The messenger field is read when run executes, not when the object is constructed.
        owner.messenger.showInfoResource(R.string.general_save_successful);
    }
}
