/*
 * Receives the stream URL for a tile and starts its video on the tile's saved surface holder. On
 * error it hides the spinner and shows the error; network issues and rollback do nothing.
 */
package com.welreto.smarthome.livegrid;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class StreamUrlCallback extends DeviceRestServiceWrapper.GetStreamCallback {


    final DeviceStreamView view;


    StreamUrlCallback(DeviceStreamView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(GetStreamResponseVO response) {
        URI uri = URI.create(response.getStreamUrl());

        String streamUrl = "tcp://" + uri.getHost() + ":" + uri.getPort();

        Log.i("WelreTo", "REMOTE STREAM URL: " + streamUrl);

        view.startVideo(streamUrl, view.surfaceHolder);
    }

    @Override
    public void onError(CommonException error) {
        Log.e("asdasd", error.getDetail());
        view.hideSpinner();
        view.showError();
    }

    @Override
    public void onNetworkIssue() {
    }

    @Override
    public void rollback() {
    }

}
