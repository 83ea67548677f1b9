package com.welreto.smarthome.bind;

/**
 * A scheduled task that runs the base waitForDevice of its FindDeviceFragment.
 */
class DeviceSearchTask extends g.a.a.b_2.a_2 {
    final FindDeviceFragment fragment;

    DeviceSearchTask(FindDeviceFragment fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void a() {
        try {
            FindDeviceFragment.callSuperWaitForDevice(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
