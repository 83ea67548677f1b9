/*
 * UI-thread step after an edited grid is saved. It hides the progress dialog, returns result code
 * 330 and closes the editor.
 */
package com.welreto.smarthome.livegrid;

class EditSaveSuccessRunnable implements Runnable {

    final EditSaveCallback owner;

    EditSaveSuccessRunnable(EditSaveCallback editsavecallback) {
        owner = editsavecallback;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.hide();
        owner.activity.setResult(330);
        owner.activity.finish();
    }
}
