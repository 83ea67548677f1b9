/*
 * Runnable that closes the screen reached through owner.outer; the result is set before finish so
 * the starting screen receives it in onActivityResult.
 */
package com.welreto.smarthome;

/**
 * Finishes the owning activity with result code 300.
 */
class DashboardAddElementUiTask implements Runnable {
    final DashboardAddElementCallback owner;

    DashboardAddElementUiTask(final DashboardAddElementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.setResult(300);
        owner.outer.finish();
    }
}
