package com.welreto.smarthome.h;

class LoadDevicesRunnable extends g.a.a.b_2.a_2 {

    final DoorbellsFragment fragment;

    LoadDevicesRunnable(DoorbellsFragment fragment, String id, long delay, String tag) {
        super(id, delay, tag);
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Any Throwable from the fetch goes to the default uncaught exception handler.
        try {
            fragment.superFetchDevices();
        } catch (Throwable t) {
            final Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
            eh.uncaughtException(Thread.currentThread(), t);
        }
    }
}
