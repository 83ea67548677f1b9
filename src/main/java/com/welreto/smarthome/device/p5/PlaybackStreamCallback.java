/*
 * Receives playback audio and video from the EasyCam SDK and queues copies in
 * P5PlaybackVideoActivity's audioQueue and frameQueue. The first video frame also fixes the
 * activity's aspect ratio and has its configuration handling rerun on the UI thread.
 */
package com.welreto.smarthome.device.p5;

import android.util.Log;

import com.welreto.smarthome.device.stream.StreamFrame;
import com.linkwil.easycamsdk.EasyCamApi;

import java.nio.ByteBuffer;

class PlaybackStreamCallback implements EasyCamApi.EasyCamPlaybackStreamCallback {

    final P5PlaybackVideoActivity activity;

    PlaybackStreamCallback(P5PlaybackVideoActivity activity) {
        this.activity = activity;
    }

    public void playRecordEnd(int i, int j) {
        Log.i("WelreTo", "end");
    }

    public void receiveAudioStream(int i, byte[] audioData, int audioLen, int payloadType, long timestamp, int recordType) {
        Log.i("WelreTo", "receive audio stream");
        // Only payload type 16 is queued; any other audio type is logged and dropped.
        if (16 == payloadType) {
            // Copies exactly audioLen bytes, so the queued buffer holds only this chunk and does
            // not share the array passed in.
            byte audioCopy[] = new byte[audioLen];
            System.arraycopy(audioData, 0, audioCopy, 0, audioCopy.length);
            activity.audioQueue.offer(ByteBuffer.wrap(audioCopy));
        } else {
            Log.w("WelreTo", "not supported");
        }
    }

    public void receiveVideoStream(int i,
                                   byte[] videoData,
                                   int videoLen,
                                   int payloadType,
                                   long timestamp,
                                   int recordType,
                                   int width,
                                   int height,
                                   int n) {
        Log.i("WelreTo", "receive video stream pt" + payloadType + " 2");
        // Only the first video frame sets ratioKnown, so the aspect ratio is taken once and the
        // layout is reapplied once.
        if (!activity.ratioKnown) {

            activity.ratioKnown = true;
            // 1.0F forces float division, so 1280 by 720 gives about 1.78 rather than the integer
            // 1.
            activity.aspectRatio = 1.0F * width / height;
            Log.i("WelreTo", "Video ratio: " + activity.aspectRatio + " ( " + width + " * " + height + " )");
            activity.runOnUiThread(new ReapplyConfigRunnable(this));
        }

        byte data[] = new byte[videoLen];
        System.arraycopy(videoData, 0, data, 0, data.length);
        // Video is copied the same way, to videoLen bytes, and queued together with its timestamp.
        activity.frameQueue.offer(new StreamFrame(ByteBuffer.wrap(data), timestamp));
    }
}
