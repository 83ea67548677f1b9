package com.welreto.smarthome;

import android.util.Log;

import com.welreto.server.api.mobile.device.message.GetStreamResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

import java.net.URI;

class GetStreamCallbackHandler extends DeviceRestServiceWrapper.GetStreamCallback {

    final DeviceVideoActivity activity;

    GetStreamCallbackHandler(DeviceVideoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(GetStreamResponseVO result) {

        // The URL is stored before it is checked, so a malformed value stays on activity even
        // though the player is not started.
        this.activity.streamUrl = result.getStreamUrl();
        // Fails on a malformed URL.
        URI.create(this.activity.streamUrl);

        Log.i("DemoApp", "REMOTE STREAM URL: " + this.activity.streamUrl);

        // Get the stream.
        activity.startPlayer();


    }

    @Override
    public void onError(CommonException ex) {
        // Errors are only printed; the screen gets no feedback.
        ex.printStackTrace();
    }

    @Override
    public void rollback() {

    }
}
