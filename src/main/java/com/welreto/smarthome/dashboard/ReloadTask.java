/*
 * UI-thread runnable that runs the base staleness check and refresh with the stored stale time.
 */
package com.welreto.smarthome.dashboard;

class ReloadTask implements Runnable {

    final DashboardScreen screen;
    final int delay;

    ReloadTask(DashboardScreen screen, int staleTime) {
        this.screen = screen;
        this.delay = staleTime;
    }

    @Override
    public void run() {
        screen.superRefreshIfStale(delay);
    }
}
