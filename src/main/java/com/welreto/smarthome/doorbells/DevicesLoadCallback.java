/*
 * Routes the outcome of a repository refresh back to the fragment: success and error both call
 * updateViews, which redraws the list and stops the spinner, while rollback only stops the
 * spinner, posted to the UI thread.
 */
package com.welreto.smarthome.doorbells;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Completion callback for a repository refresh started by fetchDevices.
 */
class DevicesLoadCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final DoorbellsBaseFragment fragment;

    DevicesLoadCallback(DoorbellsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(CommonException e) {
        fragment.updateViews();
    }

    @Override
    public void onSuccess(GetUserDataResponseVO result) {
        fragment.updateViews();
    }

    @Override
    public void rollback() {

        // A detached fragment has no activity to post through, so rollback does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new RefreshStopper(this));
    }
}
