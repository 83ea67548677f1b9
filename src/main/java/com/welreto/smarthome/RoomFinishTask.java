/*
 * Queued by RoomActivity_.reloadData; when run, it reaches the base reloadData through
 * callSuperReloadData.
 */
package com.welreto.smarthome;

class RoomFinishTask implements Runnable {

    final RoomActivity_ activity;

    RoomFinishTask(RoomActivity_ activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        RoomActivity_.callSuperReloadData(activity);
    }
}
