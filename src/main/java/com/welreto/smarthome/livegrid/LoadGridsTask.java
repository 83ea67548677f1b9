/*
 * Background task that runs the fragment's base fetchUserData. Any Throwable goes to the default
 * uncaught-exception handler, as if the thread had crashed.
 */
package com.welreto.smarthome.livegrid;

class LoadGridsTask extends org.androidannotations.api.BackgroundExecutor.Task {

    final LiveGridFragmentBinder fragment;


    LoadGridsTask(LiveGridFragmentBinder fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }


    @Override
    public void execute() {
        try {
            LiveGridFragmentBinder.runFetchUserData(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
