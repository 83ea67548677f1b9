package com.welreto.smarthome.device;

import com.welreto.smarthome.device.stream.StreamFrame;

/**
 * Hands each frame the decoder has shown to the camera screen, which writes it while recording.
 * Called on the decoding thread.
 */
class RecordFrameListener implements VideoDecoder.FrameListener {
    final CameraDeviceActivity camera;

    RecordFrameListener(CameraDeviceActivity camera) {
        this.camera = camera;
    }

    @Override
    public void onFrame(StreamFrame frame) {
        camera.recordFrame(frame);
    }
}
