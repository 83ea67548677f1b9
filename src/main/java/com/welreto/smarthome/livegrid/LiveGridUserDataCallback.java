/*
 * Handles the result of a user-data refresh. On success it updates the fragment's grid views. On
 * error it only hides the loading overlay, so the grids already shown stay as they are.
 */
package com.welreto.smarthome.livegrid;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class LiveGridUserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final LiveGridListFragment fragment;


    LiveGridUserDataCallback(LiveGridListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(GetUserDataResponseVO response) {
        fragment.updateGridViews();
    }

    @Override
    public void onError(CommonException error) {
        rollback();
    }

    @Override
    public void rollback() {
        fragment.loadingIndicator.hide();
    }

}
