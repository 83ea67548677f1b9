/*
 * Runnable that calls notifyDataSetChanged on the adapter of the callback activity's device grid,
 * so the grid rebinds its items.
 */
package com.welreto.smarthome;

class AdapterRefreshRunnable implements Runnable {
    final AvailableDevicesCallback callback;
    AdapterRefreshRunnable(AvailableDevicesCallback callback) {
      this.callback = callback;
    }
    
    @Override
    public void run() {
      this.callback.activity.deviceGrid.getAdapter().notifyDataSetChanged();
    }
  }
