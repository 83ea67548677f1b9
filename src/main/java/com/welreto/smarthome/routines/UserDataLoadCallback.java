package com.welreto.smarthome.routines;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * On success, redraws the list, which also stops the refresh spinner. Errors and rollback do
 * nothing here.
 */
class UserDataLoadCallback extends UserDataRestServiceWrapper.GetUserDataCallback {
    final RoutinesFragment fragment;

    UserDataLoadCallback(RoutinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GetUserDataResponseVO getUserDataResponseVO) {
        fragment.updateViews(); // also hide refresh
    }

    @Override
    public void onError(CommonException commonException) {

    }

    @Override
    public void rollback() {

    }
}
