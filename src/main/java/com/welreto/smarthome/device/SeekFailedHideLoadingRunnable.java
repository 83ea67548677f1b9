/*
 * Runnable that, when run, hides the loading indicator of the fragment held by the given
 * SeekCallback.
 */
package com.welreto.smarthome.device;

class SeekFailedHideLoadingRunnable implements Runnable {
    final SeekCallback owner;

    SeekFailedHideLoadingRunnable(SeekCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.hideLoading();
    }
}
