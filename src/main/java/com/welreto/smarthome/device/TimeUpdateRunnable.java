package com.welreto.smarthome.device;

import java.util.Date;

class TimeUpdateRunnable implements Runnable {
    final DeviceFragmentRegistry owner;
    /**
     * The date is fixed when this object is built, so it is passed unchanged however late run
     * executes.
     */
    final Date date;

    TimeUpdateRunnable(DeviceFragmentRegistry owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void run() {
        DeviceFragmentRegistry.callSuperScrollToTime(this.owner, this.date);
    }
}
