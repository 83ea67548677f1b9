package com.welreto.smarthome.device;

class FirstFrameHideLoadingUiRunnable implements Runnable {
    final FirstFrameHideLoadingRunnable owner;

    FirstFrameHideLoadingUiRunnable(FirstFrameHideLoadingRunnable paramFirstFrameHideLoadingRunnable) {
        this.owner = paramFirstFrameHideLoadingRunnable;
    }

    /**
     * FirstFrameHideLoadingRunnable posts this to the UI thread, where the loading view is changed.
     */
    @Override
    public void run() {
        this.owner.camera.hideLoading();
    }
}
