/*
 * Captures microphone audio on a background thread and sends it to the camera's talk channel for
 * as long as the activity's talking flag stays set. It stores the recorder and its buffer size in
 * the activity's fields. It then reads 16 kHz mono 16-bit PCM in fixed chunks and passes each
 * chunk to EasyCamApi.sendTalkData with the activity's camera handle. When the loop ends it stops
 * and releases the recorder.
 */
package com.welreto.smarthome.device;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.linkwil.easycamsdk.EasyCamApi;

class AudioSendRunnable implements Runnable
{
    final CameraDeviceActivity camera;

    AudioSendRunnable(CameraDeviceActivity camera)
    {
        this.camera = camera;
    }


    @Override
    public void run()
    {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            camera.audioBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            // The recorder's internal buffer is twice the platform minimum reported just above.
            camera.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, camera.audioBufferSize * 2);

            // 640 bytes is 320 samples of 16-bit audio, which is 20 ms at 16000 samples per
            // second.
            byte[] audioBuffer = new byte[640];
            camera.audioRecord.startRecording();
            // stopTalking clears this flag from another thread and then joins this one, so the
            // flag is checked again only after each read returns.
            while (camera.talking)
            {

                if(camera.audioRecord != null)
                {
                    int numberOfReadBytes = camera.audioRecord.read(audioBuffer, 0, audioBuffer.length);
                    // An INVALID_OPERATION or BAD_VALUE result drops the chunk and the loop reads
                    // again.
                    if (AudioRecord.ERROR_INVALID_OPERATION != numberOfReadBytes
                        && AudioRecord.ERROR_BAD_VALUE != numberOfReadBytes)
                    {
                        // A zero-byte read or the generic ERROR code ends the loop instead.
                        if (numberOfReadBytes != 0 && numberOfReadBytes != AudioRecord.ERROR)
                        {
                            // Send to client.
                            Log.i("WelreTo", "Sending data");
                            EasyCamApi.getInstance().sendTalkData(
                                    camera.cameraHandle,
                                    audioBuffer,
                                    numberOfReadBytes,
                                    16,
                                    0);
                        }
                        else
                        {
                            // Close.
                            break;
                        }
                    }
                }
            }

        }
        catch (Exception e) { e.printStackTrace(); }

        // Stop and release all resources.
        Log.w("WelreTo", "Recoding stopped.");

        // Cleanup runs both after a normal exit and after a caught exception. stop is called only
        // on an initialized recorder, while release is called whenever a recorder exists.
        if(camera.audioRecord != null)
        {
            if (camera.audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
            {
                camera.audioRecord.stop();
            }

            if(camera.audioRecord != null)
            {
                camera.audioRecord.release();
            }
        }
    }
}
