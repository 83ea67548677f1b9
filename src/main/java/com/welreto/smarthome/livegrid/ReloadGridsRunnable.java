/*
 * Posted task that runs the base loadGrids on the main thread; the stored position is passed on as
 * maxAge.
 */
package com.welreto.smarthome.livegrid;

class ReloadGridsRunnable implements Runnable {


    final LiveGridFragmentBinder fragment;

    final int position;


    ReloadGridsRunnable(LiveGridFragmentBinder fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }


    @Override
    public void run() {
        LiveGridFragmentBinder.runLoadGrids(fragment, position);
    }

}
