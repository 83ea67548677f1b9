/*
 * Posted task that runs the fragment's base updateGridViews on the main thread.
 */
package com.welreto.smarthome.livegrid;

class RefreshGridsRunnable implements Runnable {

    final LiveGridFragmentBinder fragment;


    RefreshGridsRunnable(LiveGridFragmentBinder fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        LiveGridFragmentBinder.runUpdateGridViews(fragment);
    }

}
