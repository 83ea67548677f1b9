/*
 * Passes the result of a UserDataCache refresh to the fragment. Success calls onDataLoaded, while
 * an error goes through rollback, which only stops the spinner on the UI thread and does nothing
 * once the fragment has no activity.
 */
package com.welreto.smarthome.rooms;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class RoomsLoadCallback extends UserDataRestServiceWrapper.GetUserDataCallback {
    final RoomsFragment fragment;

    RoomsLoadCallback(RoomsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GetUserDataResponseVO data) {
        fragment.onDataLoaded();
    }

    @Override
    public void rollback() {
        if (fragment.getActivity() == null) return;

        fragment.getActivity().runOnUiThread(new RefreshStopper(this));
    }

    @Override
    public void onError(CommonException e) {
        rollback();
    }
}
