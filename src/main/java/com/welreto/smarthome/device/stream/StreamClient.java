/*
 * Holds the connection details and output queues of one stream. start runs a StreamReader on a new
 * thread. That reader puts type 16 payloads in frames and type 17 payloads in buffers, and it
 * checks the paused and stopped flags. It runs onError if the connection fails before stop.
 */
package com.welreto.smarthome.device.stream;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class StreamClient {
    /**
     * Both queues are unbounded, so the reader's offer calls never drop items.
     */
    final BlockingQueue<StreamFrame> frames = new LinkedBlockingDeque<>();
    final BlockingQueue<ByteBuffer> buffers = new LinkedBlockingDeque<>();
    boolean paused = false;
    boolean stopped = false;
    Runnable onError = null;

    Long deviceId;
    int streamId;
    String token;
    String url;

    public StreamClient(Long deviceId, int streamId, String token, String url) {
        this.deviceId = deviceId;
        this.streamId = streamId;
        this.token = token;
        this.url = url;
    }

    public BlockingQueue<ByteBuffer> getBufferQueue() {
        return buffers;
    }

    public void setErrorCallback(Runnable callback)
    {
        this.onError = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public BlockingQueue<StreamFrame> getFrameQueue() {
        return frames;
    }




    public void start() {
        Thread streamThread = new Thread(new StreamReader(this));
        streamThread.start();
    }




    public void stop()
    {
        // Only sets a flag. The reader sees it between payload reads, or after its 10 second read
        // timeout, and then exits without calling onError.
        stopped = true;
    }
}
