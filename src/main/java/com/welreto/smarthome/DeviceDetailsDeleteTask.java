package com.welreto.smarthome;

class DeviceDetailsDeleteTask extends g.a.a.b_2.a_2 {
    final DeviceDetailsActivity_ activity;

    DeviceDetailsDeleteTask(DeviceDetailsActivity_ deviceDetailsActivity_, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = deviceDetailsActivity_;
    }

    @Override
    public void a() {
        // Any throwable from deleteDevice goes to the default uncaught handler for the current
        // thread instead of leaving a().
        try {
            this.activity.deleteDevice();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
