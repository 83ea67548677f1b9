/*
 * Runnable that shows the localized missing-room-name error through the activity's notifier.
 */
package com.welreto.smarthome;

class NewRoomNameMissingRunnable implements Runnable {

    final NewRoomActivity activity;

    NewRoomNameMissingRunnable(NewRoomActivity newRoomActivity) {
        activity = newRoomActivity;
    }

    @Override
    public void run() {
        activity.notifier.showError(activity.getString(R.string.new_room_message_name_missing));
    }
}
