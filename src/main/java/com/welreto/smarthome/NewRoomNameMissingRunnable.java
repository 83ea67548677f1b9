package com.welreto.smarthome;

/**
 * Shows the missing room name error through the activity's notifier.
 */
class NewRoomNameMissingRunnable implements Runnable {

    final NewRoomActivity roomFragment;

    NewRoomNameMissingRunnable(NewRoomActivity newRoomActivity) {
        roomFragment = newRoomActivity;
    }

    @Override
    public void run() {
        roomFragment.notifier.showError(roomFragment.getString(R.string.new_room_message_name_missing));
    }
}
