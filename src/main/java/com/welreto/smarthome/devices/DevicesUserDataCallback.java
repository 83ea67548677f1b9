package com.welreto.smarthome.devices;

import com.welreto.server.api.mobile.user.message.GetUserDataResponseVO;
import com.welreto.server.api.mobile.user.service.interfaces.UserDataRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * REST service callback to get user data
 */
class DevicesUserDataCallback extends UserDataRestServiceWrapper.GetUserDataCallback {

    final DevicesFragmentBase fragment;

    DevicesUserDataCallback(DevicesFragmentBase fragment) {
        this.fragment = fragment;
    }

        /**
         * updateViews also turns the spinner off, so a successful load stops it here as well.
         */
        @Override
        public void onSuccess(GetUserDataResponseVO response) {
            // refresh views
            fragment.updateViews();
        }

        @Override
        public void onError(CommonException exception) {
            // the cached list is shown again and the refresh animation stops
            fragment.updateViews();
        }

        @Override
        public void rollback() {
            // if device fragment is detached, finish here
            if (fragment.getActivity() == null) {
                // A detached fragment has no activity to post to, and the call below would fail on
                // null.
                return;
            }
            // switch to UI thread and turn off refresh animation
            fragment.getActivity().runOnUiThread(new StopRefreshRunnable(this));
        }

}
