package com.welreto.smarthome.device;

class ReloadRunnable2 implements Runnable {
    final SeekCallback owner;

    ReloadRunnable2(SeekCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only hides the loading indicator of the seek callback's fragment.
        owner.activity.hideLoading();
    }
}
