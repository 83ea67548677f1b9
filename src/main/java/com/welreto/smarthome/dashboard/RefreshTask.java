/*
 * UI-thread runnable that performs the dashboard's base repaint through the screen.
 */
package com.welreto.smarthome.dashboard;

class RefreshTask implements Runnable {

    final DashboardScreen screen;

    RefreshTask(DashboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.superUpdateViews();
    }
}
