package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class StreamUrlCallback extends DeviceRestServiceWrapper.GetStreamCallback {
    final CameraStreamFragment session;

    StreamUrlCallback(CameraStreamFragment paramCameraStreamFragment) {
        this.session = paramCameraStreamFragment;
    }

    /**
     * Failures are ignored once the fragment is paused, so no error view appears on a hidden
     * screen.
     */
    @Override
    public void onError(CommonException paramCommonException) {
        if (this.session.paused) {
            return;
        }
        Log.e("WelreTo", "Error: " + paramCommonException.getDetail(), paramCommonException);
        paramCommonException.printStackTrace();
        this.session.hideLoading();
        this.session.showErrorView();
    }

    @Override
    public void onNetworkIssue() {
        if (this.session.paused) {
            return;
        }
        this.session.hideLoading();
        this.session.showErrorView();
    }

    @Override
    public void onSuccess(GetStreamResponseVO paramGetStreamResponseVO) {
        this.session.streamUrl = paramGetStreamResponseVO.getStreamUrl();
        URI localURI = URI.create(this.session.streamUrl);
        this.session.streamUrl = ("tcp://" + localURI.getHost() + ":" + localURI.getPort());
        Log.i("WelreTo", "REMOTE STREAM URL: " + this.session.streamUrl);
        this.session.startDecoder(this.session.surfaceHolder);
    }

    @Override
    public void rollback() {
    }
}
