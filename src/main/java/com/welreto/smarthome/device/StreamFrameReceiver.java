/*
 * Receives audio and video data from the camera SDK and moves it into the camera activity's shared
 * state. Audio chunks go to bufferQueue only while the speaker is on. Each video frame updates the
 * size and timestamp, sets the aspect ratio once, updates the Wi-Fi level and joins frameQueue.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;
import com.welreto.smarthome.device.stream.StreamFrame;

import java.nio.ByteBuffer;
import java.util.Date;

class StreamFrameReceiver implements EasyCamApi.EasyCamAVStreamCallback {
    final CameraDeviceActivity camera;

    StreamFrameReceiver(CameraDeviceActivity paramCameraDeviceActivity) {
        this.camera = paramCameraDeviceActivity;
    }

    @Override
    public void receiveAudioStream(int channelId, byte[] data, int dataLength, int bitsPerSample, long timeStamp) {
        // While the speaker is off, audio is dropped, not queued.
        if (!this.camera.speakerOn) {
            return;
        }
        // Only 16-bit samples are queued. Other widths are logged and discarded.
        if (16 == bitsPerSample) {
            // Copies the first dataLength bytes into a new array, so the queued buffer does not
            // share data.
            byte[] arrayOfByte = new byte[dataLength];
            System.arraycopy(data, 0, arrayOfByte, 0, arrayOfByte.length);
            this.camera.bufferQueue.offer(ByteBuffer.wrap(arrayOfByte));
        }
        else {
            Log.w("WelreTo", "not supported");
        }
    }

    @Override
    public void receiveVideoStream(int channelId, byte[] data, int dataLength, int frameRate, long timeStamp, int frameType, int videoWidth, int videoHeight, int streamStatus) {
        // lastFrameTime is refreshed on every frame, including frames that change nothing else.
        this.camera.lastFrameTime = new Date();
        this.camera.videoWidth = videoWidth;
        this.camera.videoHeight = videoHeight;
        // The ratio is set from the first frame only. Later size changes update videoWidth and
        // videoHeight but not aspectRatio.
        if (!this.camera.videoRatioKnown) {
            this.camera.videoRatioKnown = true;
            // The multiplication by 1.0F forces float division. For example, 1280 by 720 gives
            // about 1.778 rather than 1.
            this.camera.aspectRatio = (videoWidth * 1.0F / videoHeight);
            Log.i("WelreTo", "Video ratio: " + this.camera.aspectRatio+" ( "+videoWidth+" * "+videoHeight+" )");
            // The layout is recomputed on the UI thread, not on the callback thread.
            this.camera.runOnUiThread(new ConfigChangedTask(this));
        }
        // the lower 16 bits of the status carry the wifi signal percentage
        String str1 = Integer.toHexString(streamStatus);
        // toHexString drops leading zeros, so only statuses with a nonzero top hex digit, or
        // negative ones, have 8 digits. Others leave the signal level as it was.
        if (str1.length() == 8) {
            // Takes the last four hex digits. For example, 0x10000050 gives "10000050", then
            // "0050", and parses to 80.
            String str2 = str1.substring(4);
            int i = Integer.parseInt(str2, 16);
            // The icon is updated only when the level changes, not on every frame.
            if (i != this.camera.signalLevel) {
                this.camera.signalLevel = i;
                this.camera.updateWifiIcon();
                Log.d("WelreTo", "wifi percentage:" + i);
            }
        }

        byte[] data2 = new byte[dataLength];
        System.arraycopy(data, 0, data2, 0, data2.length);
        this.camera.frameQueue.offer(new StreamFrame(ByteBuffer.wrap(data2)));
    }
}
