/*
 * Handles the reply to a lock-codes request for LockCodesActivity, storing the codes or showing a
 * general error toast.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.GetCodesResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import com.welreto.smarthome.R;

/**
 * Device lock retrieve codes RPC callback
 *
 */
class LockCodesCallback extends DeviceLockRestServiceWrapper.GetCodesCallback {

    final LockCodesActivity owner;

    LockCodesCallback(LockCodesActivity ref) {
        this.owner = ref;
    }

    @Override
    public void onSuccess(GetCodesResponseVO result) {
        // Stores the server list, refreshes the list and empty view, then hides the loading view.
        owner.codes = result.getCodes();
        owner.updateEmptyView();
        owner.loadingDialog.hide();
    }

    @Override
    public void onError(CommonException e) {
        owner.loadingDialog.hide();
        // Only the toast is posted to the UI thread; the loading view is hidden directly.
        owner.runOnUiThread(() -> owner.toastHelper.showErrorResource(R.string.error_message_general));
    }

    @Override
    public void rollback() {
    }
}
