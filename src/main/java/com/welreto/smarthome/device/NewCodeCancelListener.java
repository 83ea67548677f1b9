/*
 * Cancel handler for the time picker dialog. Its onClick does nothing, so pressing cancel only
 * dismisses the dialog.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;

class NewCodeCancelListener implements DialogInterface.OnClickListener {
    final LockNewCodeActivity owner;

    NewCodeCancelListener(LockNewCodeActivity screen) {
        this.owner = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
