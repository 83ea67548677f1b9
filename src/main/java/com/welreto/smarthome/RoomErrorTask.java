/*
 * Carries the error from RoomActivity_.onRequestError, which queues this task for the UI thread,
 * back to the base onRequestError via callSuperOnRequestError.
 */
package com.welreto.smarthome;

import com.welreto.smarthome.common.CommonException;

class RoomErrorTask implements Runnable {

    final RoomActivity_ roomActivity;
    final CommonException error;

    RoomErrorTask(RoomActivity_ roomActivity, CommonException error) {
        this.roomActivity = roomActivity;
        this.error = error;
    }

    @Override
    public void run() {
        RoomActivity_.callSuperOnRequestError(roomActivity, error);
    }
}
