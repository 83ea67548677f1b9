/*
 * Stops the list's swipe spinner when posted to the UI thread after a rolled-back search.
 */
package com.welreto.smarthome.cloudfiles;

class StopRefreshRunnable implements Runnable {

    final SearchCallback callback;

    StopRefreshRunnable(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefresh.setRefreshing(false);
    }
}
