/*
 * Runs after a successful delete. It shows a success toast, removes the current file from the
 * stream controller's file list and closes the player activity.
 */
package com.welreto.smarthome;

class DeleteFileSuccessRunnable implements Runnable {
    final CloudFileDeleteCallback callback;

    DeleteFileSuccessRunnable(CloudFileDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.toastHelper.showInfoMessage(callback.activity.getString(R.string.cloud_file_delete_success));
        callback.activity.streamController.getFiles().remove(callback.activity.cloudFile);
        callback.activity.finish();
    }
}
