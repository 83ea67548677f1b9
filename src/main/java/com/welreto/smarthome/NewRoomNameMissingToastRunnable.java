package com.welreto.smarthome;

/**
 * Shows the same missing room name error as NewRoomNameMissingRunnable.
 */
class NewRoomNameMissingToastRunnable implements Runnable {
    final NewRoomActivity roomFragment;

    NewRoomNameMissingToastRunnable(NewRoomActivity newRoomActivity) {
        roomFragment = newRoomActivity;
    }

    @Override
    public void run() {
        roomFragment.notifier.showError(roomFragment.getString(R.string.new_room_message_name_missing));
    }
}
