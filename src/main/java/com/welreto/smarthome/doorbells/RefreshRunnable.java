/*
 * UI-thread task that runs the base refresh logic, passing its stored position value on as the
 * timeout.
 */
package com.welreto.smarthome.doorbells;

class RefreshRunnable implements Runnable {

    final DoorbellsFragment fragment;
    final int position;

    RefreshRunnable(DoorbellsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.superRefreshDevices(position);
    }
}
