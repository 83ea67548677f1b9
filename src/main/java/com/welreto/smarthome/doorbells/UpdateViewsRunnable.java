/*
 * UI-thread task that runs the base updateViews logic, bypassing the posting override.
 */
package com.welreto.smarthome.doorbells;

class UpdateViewsRunnable implements Runnable {

    final DoorbellsFragment fragment;

    UpdateViewsRunnable(DoorbellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superUpdateViews();
    }
}
