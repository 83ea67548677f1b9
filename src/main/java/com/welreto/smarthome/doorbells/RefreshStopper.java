/*
 * Runnable that rollback posts to the UI thread to stop the refresh spinner.
 */
package com.welreto.smarthome.doorbells;

class RefreshStopper implements Runnable {

    final DevicesLoadCallback callback;

    RefreshStopper(DevicesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Skips the call once onDestroyView has nulled the layout.
        if (callback.fragment.refreshLayout == null) {
            return;
        }
        callback.fragment.refreshLayout.setRefreshing(false);
    }
}
