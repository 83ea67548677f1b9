package com.welreto.smarthome;

import android.content.DialogInterface;

class UnbindConfirmClickListener implements DialogInterface.OnClickListener {

    final DeviceManagerDetailsActivity dialog;

    UnbindConfirmClickListener(DeviceManagerDetailsActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any button wired to this listener unbinds. The loader is shown first so it covers the
        // request.
        this.dialog.loadingIndicator.show();
        this.dialog.unbindDevice();
    }
}
