/*
 * Result handler for the save request that clears the activity's progress overlay on failure and
 * hands success to ShowSuccessRunnable.
 */
package com.welreto.smarthome.device.cloning;

import com.welreto.server.api.mobile.device.message.SetCloningTargetResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class SetCloningCallback extends DeviceRestServiceWrapper.SetCloningTargetCallback {
    final CloningOptionsFragment fragment;

    SetCloningCallback(CloningOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void rollback() {
        // The fragment may have left its activity by the time rollback arrives, so the overlay is
        // hidden only while it is attached.
        if (fragment.getActivity() != null) {
            ((DeviceCloningActivityBase) fragment.getActivity()).loadingIndicator.hide();
        }
    }

    @Override
    public void onError(CommonException e) {
        ((DeviceCloningActivityBase) fragment.getActivity()).loadingIndicator.hide();
    }

    @Override
    public void onSuccess(SetCloningTargetResponseVO responseMessage) {
        // Posts to the UI thread because the runnable touches the data cache, a toast and the
        // overlay.
        fragment.getActivity().runOnUiThread(new ShowSuccessRunnable(this, responseMessage));

    }
}
