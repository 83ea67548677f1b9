/*
 * Dialog click handler that confirms a cloud file delete. It shows the loading indicator, then
 * asks the activity to delete its current file by id, whichever button was pressed.
 */
package com.welreto.smarthome;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final CloudFilePlayerActivity activity;

    DeleteConfirmClickListener(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.loadingIndicator.show();
        activity.deleteFile(activity.cloudFile.getId());
    }

}
