package com.welreto.smarthome.dashboard;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Only success repaints; rollback and errors leave the views as they are.
 */
class UserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final DashboardFragment fragment;

    UserDataCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void rollback() {

    }

    @Override
    public void onSuccess(GetUserDataResponseVO getUserDataResponseVO) {
        fragment.updateViews();
    }

    @Override
    public void onError(CommonException e) {

    }
}
