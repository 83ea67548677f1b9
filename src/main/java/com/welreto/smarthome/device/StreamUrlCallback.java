/*
 * Receives the stream URL request result for CameraStreamFragment. On success it stores a tcp host
 * and port address in streamUrl and starts the decoder with the fragment's surface. On an error or
 * network issue it hides the loading view and shows the error view, unless the fragment is paused.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class StreamUrlCallback extends DeviceRestServiceWrapper.GetStreamCallback {
    final CameraStreamFragment fragment;

    StreamUrlCallback(CameraStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(CommonException paramCommonException) {
        // While paused, failures are ignored and the view is left as it is.
        if (this.fragment.paused) {
            return;
        }
        Log.e("WelreTo", "Error: " + paramCommonException.getDetail(), paramCommonException);
        paramCommonException.printStackTrace();
        this.fragment.hideLoading();
        this.fragment.showErrorView();
    }

    @Override
    public void onNetworkIssue() {
        if (this.fragment.paused) {
            return;
        }
        this.fragment.hideLoading();
        this.fragment.showErrorView();
    }

    @Override
    public void onSuccess(GetStreamResponseVO paramGetStreamResponseVO) {
        this.fragment.streamUrl = paramGetStreamResponseVO.getStreamUrl();
        // The returned URL is parsed only to take its host and port.
        URI localURI = URI.create(this.fragment.streamUrl);
        this.fragment.streamUrl = ("tcp://" + localURI.getHost() + ":" + localURI.getPort());
        Log.i("WelreTo", "REMOTE STREAM URL: " + this.fragment.streamUrl);
        // Runs whether or not the fragment is paused.
        this.fragment.startDecoder(this.fragment.surfaceHolder);
    }

    @Override
    public void rollback() {
    }
}
