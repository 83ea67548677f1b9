package com.welreto.smarthome.routines;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Redraws the list, which also stops the refresh spinner, on success, errors and rollback alike.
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
        fragment.updateViews(); // also hide refresh
    }

    @Override
    public void rollback() {
        fragment.updateViews(); // also hide refresh
    }
}
