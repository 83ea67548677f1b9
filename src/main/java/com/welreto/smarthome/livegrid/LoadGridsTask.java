package com.welreto.smarthome.livegrid;

/**
 * Background task that runs the base fetchUserData.
 */
class LoadGridsTask extends g.a.a.b_2.a_2 {

    final LiveGridFragmentBinder fragment;


    LoadGridsTask(LiveGridFragmentBinder fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }


    @Override
    public void a() {
        // Any throwable goes to the default uncaught handler, so a failed fetch is reported like a
        // crash instead of vanishing inside the task.
        try {
            LiveGridFragmentBinder.runFetchUserData(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
