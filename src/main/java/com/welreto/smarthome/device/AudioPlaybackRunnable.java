/*
 * Runs on its own thread to play decoded audio. It builds a streaming AudioTrack from the sample
 * rate, channel layout, format and minimum buffer size held on the shared VideoDecoder, and stores
 * the track back there. It then keeps taking byte buffers from the decoder's queue and writing
 * them to the track until the decoder's running flag goes false. Those decoder fields must be set
 * before run starts.
 */
package com.welreto.smarthome.device;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import java.nio.ByteBuffer;

class AudioPlaybackRunnable implements Runnable {
    final VideoDecoder audioOutput;

    AudioPlaybackRunnable(VideoDecoder outdev) {
        this.audioOutput = outdev;
    }

    @Override
    public void run() {
        // Raised to urgent-audio priority so the scheduler favours this writer thread over
        // ordinary work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        // The buffer is twice the minimum size.
        this.audioOutput.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.audioOutput.sampleRate,
                this.audioOutput.channelConfig, this.audioOutput.audioFormat,
                this.audioOutput.minBufferSize * 2, AudioTrack.MODE_STREAM);
        try {
            this.audioOutput.audioTrack.play();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is read only between buffers, so a blocked take holds the loop until another
        // buffer arrives or the thread is interrupted.
        while (this.audioOutput.running) {
            ByteBuffer buf;
            try {
                // When more than 10 buffers wait, buffers are taken from the head and discarded
                // down to 5, so playback skips rather than falling further behind. For example, 14
                // queued gives 9 discarded, and then one of the remaining 5 is taken below.
                if (this.audioOutput.bufferQueue.size() > 10) {
                    Log.w("Lumora", "Drop from audio buffer");
                    while (this.audioOutput.bufferQueue.size() > 5) {
                        this.audioOutput.bufferQueue.take();
                    }
                }

                buf = this.audioOutput.bufferQueue.take();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }

            // array() passes the whole backing array to write, so each buffer's full capacity is
            // played whatever its position or limit.
            byte[] content = buf.array();
            this.audioOutput.audioTrack.write(content, 0, content.length);
        }
    }

}
