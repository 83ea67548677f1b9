/*
 * Pairs a received payload buffer with a timestamp; the one-argument constructor, which
 * StreamReader uses, leaves the timestamp at 0.
 */
package com.welreto.smarthome.device.stream;

import java.nio.ByteBuffer;

public class StreamFrame {
    private ByteBuffer buffer;
    private long timestamp;

    public StreamFrame(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public StreamFrame(ByteBuffer buffer, long timestamp) {
        this(buffer);
        this.timestamp = timestamp;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
