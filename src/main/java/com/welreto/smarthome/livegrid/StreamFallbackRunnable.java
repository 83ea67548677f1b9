/*
 * Error callback for a StreamClient that hides the tile's spinner and shows its error text.
 */
package com.welreto.smarthome.livegrid;

class StreamFallbackRunnable implements Runnable {

    final DeviceStreamView view;


    StreamFallbackRunnable(DeviceStreamView view) {
        this.view = view;
    }


    @Override
    public void run() {
        // something went wrong somewhere
        view.hideSpinner();
        view.showError();
    }

}
