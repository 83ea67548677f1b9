package com.welreto.smarthome.device.p5;

class SaveFinishRunnable implements Runnable {

    final UiPostRunnable postRunnable;

    SaveFinishRunnable(UiPostRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    public void run() {
        // Runs on the UI thread, posted by UiPostRunnable.
        postRunnable.activity.hideProgress();
    }
}
