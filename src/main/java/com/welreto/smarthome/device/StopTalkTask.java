package com.welreto.smarthome.device;

class StopTalkTask implements Runnable {
    final StopTalkScheduler owner;

    StopTalkTask(StopTalkScheduler paramStopTalkScheduler) {
        this.owner = paramStopTalkScheduler;
    }

    /**
     * StopTalkScheduler posts this to the UI thread, where the loading view is changed.
     */
    @Override
    public void run() {
        this.owner.camera.hideLoading();
    }
}
