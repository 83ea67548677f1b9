package com.welreto.smarthome.dashboard;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Success repaints; rollback and errors repaint from the cache as it is, which stops the spinner.
 */
class UserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final DashboardFragment fragment;

    UserDataCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void rollback() {
        fragment.updateViews();
    }

    @Override
    public void onSuccess(GetUserDataResponseVO getUserDataResponseVO) {
        fragment.updateViews();
    }

    @Override
    public void onError(CommonException e) {
        fragment.updateViews();
    }
}
