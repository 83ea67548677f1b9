package com.welreto.smarthome.livegrid;

/**
 * Posted task that calls LiveGridReloadOwner.runReloadAll for the stored owner.
 */
class DeferredRunnable implements Runnable {

    final LiveGridReloadOwner owner;


    DeferredRunnable(LiveGridReloadOwner owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        LiveGridReloadOwner.runReloadAll(owner);
    }

}
