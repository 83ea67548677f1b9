/*
 * Shows the same missing-name error as NewRoomNameMissingRunnable, through the activity's
 * notifier, each time it runs.
 */
package com.welreto.smarthome;

class NewRoomNameMissingToastRunnable implements Runnable {
    final NewRoomActivity activity;

    NewRoomNameMissingToastRunnable(NewRoomActivity newRoomActivity) {
        activity = newRoomActivity;
    }

    @Override
    public void run() {
        activity.notifier.showError(activity.getString(R.string.new_room_message_name_missing));
    }
}
