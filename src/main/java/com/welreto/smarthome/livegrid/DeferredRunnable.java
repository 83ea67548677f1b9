package com.welreto.smarthome.livegrid;

/**
 * Posted task that runs the base updateGridViews for the stored owner.
 */
class DeferredRunnable implements Runnable {

    final LiveGridFragmentBinder owner;


    DeferredRunnable(LiveGridFragmentBinder owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        LiveGridFragmentBinder.runUpdateGridViews(owner);
    }

}
