package com.welreto.smarthome;

import com.welreto.server.api.mobile.cloud.message.DeleteFileResponseVO;
import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * A successful delete reports the file deleted; a failed one hides the overlay and shows an error.
 * UI work is posted to the UI thread.
 */
class CloudFileDeleteCallback extends CloudRestServiceWrapper.DeleteFileCallback {
    final CloudFilePlayerActivity activity;

    CloudFileDeleteCallback(CloudFilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DeleteFileResponseVO response) {
        activity.onFileDeleted();
    }

    @Override
    public void onError(CommonException e) {
        activity.runOnUiThread(() -> activity.showError());
    }

    @Override
    public void rollback() {
        activity.loadingIndicator.hide();
    }

}
