/*
 * Dialog button handler for a grid deletion. It shows the progress dialog and then calls the
 * editor's deleteGrid, whatever button index is passed.
 */
package com.welreto.smarthome.livegrid;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final LiveGridEditActivity activity;

    DeleteConfirmListener(LiveGridEditActivity livegridedit) {
        activity = livegridedit;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Shown first so the dialog is up before DeleteCallback hides it on either outcome.
        activity.progressDialog.show();

        //Remove grid permanently
        activity.deleteGrid();
    }
}
