package com.welreto.smarthome.dashboard;

class DataLoadTask extends g.a.a.b_2.a_2 {
    final DashboardScreen screen;

    DataLoadTask(DashboardScreen screen, String id, long delay, String serial) {
        super(id, delay, serial);
        this.screen = screen;
    }

    @Override
    public void a() {
        try {
            screen.superFetchData();
        } catch (Throwable t) {
            // Hands any throwable to the default uncaught handler instead of letting it escape
            // this method.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
