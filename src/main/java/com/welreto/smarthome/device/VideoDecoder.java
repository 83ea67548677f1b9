package com.welreto.smarthome.device;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.smarthome.device.stream.StreamFrame;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Decodes the queued video frames (one H.264 or H.265 access unit each) with MediaCodec onto a
 * Surface, and plays the queued PCM audio through AudioPlaybackRunnable. The producers (stream
 * readers, SDK callbacks) fill both queues; stop ends both threads.
 */
public class VideoDecoder {

    /**
     * Told of every frame once it has been rendered.
     */
    public interface FrameListener {
        void onFrame(StreamFrame frame);
    }

    // Read by AudioPlaybackRunnable: 16-bit mono PCM at 8 kHz.
    AudioTrack audioTrack;
    int sampleRate = 8000;
    int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    int minBufferSize;
    volatile boolean running = false;
    BlockingQueue<ByteBuffer> bufferQueue;

    final Surface surface;
    final BlockingQueue<StreamFrame> frameQueue;
    final int width;
    final int height;
    final Integer fps;
    final DeviceStreamCodec codec;

    /**
     * 1 plays at the stream's frame rate, 0.5 at half of it, 2 at twice; 0 or less renders each
     * frame as soon as it is decoded.
     */
    private volatile float playbackRate = 1f;

    /**
     * When set, frames before the first key frame are dropped, so decoding starts on a picture the
     * decoder can draw.
     */
    private volatile boolean skipToKeyFrame = false;

    private volatile Runnable outputFormatCallback = null;
    private volatile FrameListener frameListener = null;
    private volatile boolean firstFrameShown = false;

    private Thread videoThread = null;
    private Thread audioThread = null;

    public VideoDecoder(Surface surface, BlockingQueue<StreamFrame> frameQueue, BlockingQueue<ByteBuffer> bufferQueue,
                        int width, int height, Integer fps, DeviceStreamCodec codec) {
        this.surface = surface;
        this.frameQueue = frameQueue;
        this.bufferQueue = bufferQueue;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.codec = codec;
    }

    /**
     * Starts the video and audio threads; a second call does nothing.
     */
    public void startThreads() {
        if (running) {
            return;
        }
        running = true;
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        videoThread = new Thread(new DecodeLoop(), "VideoDecoder");
        videoThread.setDaemon(true);
        videoThread.start();

        audioThread = new Thread(new AudioPlaybackRunnable(this), "VideoDecoderAudio");
        audioThread.setDaemon(true);
        audioThread.start();
    }

    public void start() {
        startThreads();
    }

    /**
     * Ends both threads; the codec and the audio track are released by the decoding thread.
     */
    public void stop() {
        running = false;
        if (videoThread != null) {
            videoThread.interrupt();
        }
        if (audioThread != null) {
            audioThread.interrupt();
        }
    }

    public void setSkipToKeyFrame(boolean skipToKeyFrame) {
        this.skipToKeyFrame = skipToKeyFrame;
    }

    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
    }

    /**
     * Runs once, on the decoding thread, when the first frame of the output format is drawn; set
     * after that, it runs at once.
     */
    public void setOutputFormatCallback(Runnable callback) {
        boolean shown;
        synchronized (this) {
            this.outputFormatCallback = callback;
            shown = firstFrameShown;
        }
        if (shown && callback != null) {
            callback.run();
        }
    }

    /**
     * Whether the video shows: decoding runs and has drawn a frame.
     */
    public boolean isShowing() {
        return running && firstFrameShown;
    }

    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    /**
     * H.264: an IDR slice or a sequence parameter set; H.265: an IRAP picture or a parameter set.
     * The frame is searched for Annex B start codes.
     */
    boolean isKeyFrame(ByteBuffer data) {
        boolean hevc = codec == DeviceStreamCodec.H265;
        int limit = data.limit();
        for (int i = data.position(); i + 3 < limit; i++) {
            if (data.get(i) == 0 && data.get(i + 1) == 0 && data.get(i + 2) == 1) {
                int header = data.get(i + 3) & 0xFF;
                if (hevc) {
                    int type = (header >> 1) & 0x3F;
                    if ((type >= 16 && type <= 21) || (type >= 32 && type <= 34)) {
                        return true;
                    }
                } else {
                    int type = header & 0x1F;
                    if (type == 5 || type == 7) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private class DecodeLoop implements Runnable {

        private static final long TIMEOUT_US = 10000;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);

            String mime = new CodecMimeTypeMap().get(codec);
            MediaCodec mediaCodec = null;
            // Frames in the codec, by presentation time, until they come out.
            Map<Long, StreamFrame> inFlight = new HashMap<>();

            try {
                mediaCodec = MediaCodec.createDecoderByType(mime);
                MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(width * height, 65536));
                mediaCodec.configure(format, surface, null, 0);
                mediaCodec.start();

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean waitingForKeyFrame = skipToKeyFrame;
                long frameIndex = 0;
                long lastRenderTime = 0;

                while (running) {
                    StreamFrame frame = frameQueue.poll(10, TimeUnit.MILLISECONDS);

                    if (frame != null) {
                        ByteBuffer data = frame.getBuffer().duplicate();

                        if (waitingForKeyFrame && !isKeyFrame(data)) {
                            frame = null;
                        } else {
                            waitingForKeyFrame = false;
                        }

                        if (frame != null) {
                            int inIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                            if (inIndex >= 0) {
                                ByteBuffer input = mediaCodec.getInputBuffer(inIndex);
                                input.clear();
                                long presentationTimeUs = frameIndex++ * 1000L;
                                if (data.remaining() > input.remaining()) {
                                    // too big for the codec: the buffer goes back empty and
                                    // decoding resumes at the next key frame
                                    Log.w("WelreTo", "Frame of " + data.remaining() + " bytes dropped");
                                    mediaCodec.queueInputBuffer(inIndex, 0, 0, presentationTimeUs, 0);
                                    waitingForKeyFrame = true;
                                } else {
                                    int size = data.remaining();
                                    input.put(data);
                                    inFlight.put(presentationTimeUs, frame);
                                    mediaCodec.queueInputBuffer(inIndex, 0, size, presentationTimeUs, 0);
                                }
                            } else {
                                Log.w("WelreTo", "Decoder busy, frame dropped");
                                waitingForKeyFrame = true;
                            }
                        }
                    }

                    // drain everything the codec has ready
                    int outIndex;
                    while (running && (outIndex = mediaCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            Log.i("WelreTo", "Decoder output format: " + mediaCodec.getOutputFormat());
                        } else if (outIndex >= 0) {
                            StreamFrame shown = inFlight.remove(info.presentationTimeUs);

                            if (info.size == 0 || shown == null) {
                                mediaCodec.releaseOutputBuffer(outIndex, false);
                                continue;
                            }

                            // pace at frame rate times playback rate
                            float rate = playbackRate;
                            if (fps != null && fps > 0 && rate > 0) {
                                long interval = Math.round(1000f / (fps * rate));
                                long wait = lastRenderTime + interval - System.currentTimeMillis();
                                if (wait > 0) {
                                    Thread.sleep(wait);
                                }
                            }

                            mediaCodec.releaseOutputBuffer(outIndex, true);
                            lastRenderTime = System.currentTimeMillis();

                            if (!firstFrameShown) {
                                Runnable callback;
                                synchronized (VideoDecoder.this) {
                                    firstFrameShown = true;
                                    callback = outputFormatCallback;
                                }
                                if (callback != null) {
                                    callback.run();
                                }
                            }

                            FrameListener listener = frameListener;
                            if (listener != null) {
                                listener.onFrame(shown);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (Exception e) {
                Log.e("WelreTo", "Video decoding failed", e);
            } finally {
                running = false;
                if (mediaCodec != null) {
                    try {
                        mediaCodec.stop();
                    } catch (Exception e) {
                        Log.w("WelreTo", "Decoder stop failed", e);
                    }
                    mediaCodec.release();
                }
                if (audioThread != null) {
                    audioThread.interrupt();
                    // this thread may itself have been interrupted by stop
                    Thread.interrupted();
                    try {
                        audioThread.join(1000);
                    } catch (InterruptedException e) {
                        // leave it to finish on its own
                    }
                }
                if (audioTrack != null) {
                    try {
                        audioTrack.stop();
                    } catch (Exception e) {
                        Log.w("WelreTo", "Audio stop failed", e);
                    }
                    audioTrack.release();
                }
            }
        }
    }
}
