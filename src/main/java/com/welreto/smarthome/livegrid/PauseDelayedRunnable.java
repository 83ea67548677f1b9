/*
 * A task that, when run, makes the live grid fragment recompute its item heights.
 */
package com.welreto.smarthome.livegrid;

class PauseDelayedRunnable implements Runnable {
    final LiveGridFragment owner;
    PauseDelayedRunnable(LiveGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adjustItemHeights();
    }
}
