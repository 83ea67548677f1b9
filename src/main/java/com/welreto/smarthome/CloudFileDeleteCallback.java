package com.welreto.smarthome;

import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Only a successful delete has any effect. Its UI work is posted to the UI thread.
 */
class CloudFileDeleteCallback extends CloudRestServiceWrapper.DeleteFileCallback {
    final CloudFilePlayerActivity activity;

    CloudFileDeleteCallback(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeleteFileResponseVO response) {
        activity.runOnUiThread(new DeleteFileSuccessRunnable(this));
    }

    @Override
    public void onError(CommonException e) {

    }

    @Override
    public void rollback() {

    }

}
