package com.welreto.smarthome;

/**
 * Runnable form of the superclass updateUi(), so it can be posted for later execution.
 */
class EditRoomAccessRunnable implements Runnable {
    final EditRoomActivity_ activity;

    EditRoomAccessRunnable(EditRoomActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditRoomActivity_.callSuperUpdateUi(activity);
    }
}
