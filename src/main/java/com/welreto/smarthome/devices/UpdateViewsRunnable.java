/*
 * Runs the base updateViews on the UI thread, which refreshes the list, stops the spinner and
 * toggles the empty state.
 */
package com.welreto.smarthome.devices;

class UpdateViewsRunnable implements Runnable {

    final DevicesFragment fragment;

    UpdateViewsRunnable(DevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DevicesFragment.callSuperUpdateViews(fragment);
    }

}
