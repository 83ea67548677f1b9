/*
 * Applies a successful save on the UI thread: stores the server's returned clonings on the cached
 * device, shows a success message and hides the progress overlay.
 */
package com.welreto.smarthome.device.cloning;

import com.welreto.server.api.mobile.device.message.SetCloningTargetResponseVO;
import com.welreto.smarthome.R;

class ShowSuccessRunnable implements Runnable {
    final SetCloningCallback callback;
    final SetCloningTargetResponseVO response;

    ShowSuccessRunnable(SetCloningCallback callback, SetCloningTargetResponseVO response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Uses the response's list rather than the fragment's request, so the cache holds what the
        // server reported.
        callback.fragment.deviceStore.findDevice(callback.fragment.device.getDevice().getId())
                .getDevice().setDeviceClonings(response.getCloningTargets());

        callback.fragment.messenger.showInfoResource(R.string.general_success);
        ((DeviceCloningActivityBase)callback.fragment.getActivity()).loadingIndicator.hide();
    }
}
