/*
 * Buffers bytes for a wrapped OutputStream in an array borrowed from a pool (65536 bytes by
 * default) and passes them on only when the array fills, on flush, or on close. close flushes,
 * closes the wrapped stream, then returns the array to the pool.
 */
package com.bumptech.glide.load.a;

import java.io.IOException;
import java.io.OutputStream;

public final class c_2 extends OutputStream {
    private byte[] buffer;
    private final OutputStream out;
    private com.bumptech.glide.load.b.a.b_2 pool;
    private int position;

    public c_2(OutputStream out, com.bumptech.glide.load.b.a.b_2 byteArrayPool) {
        this(out, byteArrayPool, 65536);
    }

    c_2(OutputStream out, com.bumptech.glide.load.b.a.b_2 byteArrayPool, int bufferSize) {
        this.out = out;
        this.pool = byteArrayPool;
        // Fullness is judged by buffer.length, not bufferSize, so the array the pool hands back
        // sets the real capacity.
        this.buffer = byteArrayPool.b(bufferSize, byte[].class);
    }

    public void close() throws IOException {
        try {
            flush();
        } finally {
            this.out.close();
        }
        releaseBuffer();
    }

    public void flush() throws IOException {
        flushBuffer();
        this.out.flush();
    }

    private void flushBuffer() throws IOException {
        if (this.position > 0) {
            this.out.write(this.buffer, 0, this.position);
            this.position = 0;
        }
    }

    public void write(int oneByte) throws IOException {
        byte[] bArr = this.buffer;
        int i = this.position;
        this.position = i + 1;
        bArr[i] = (byte) oneByte;
        // Flushing as soon as the buffer fills means the next single-byte write always has a free
        // slot at position.
        flushIfFull();
    }

    private void flushIfFull() throws IOException {
        if (this.position == this.buffer.length) {
            flushBuffer();
        }
    }

    public void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int outOffset = offset + written;
            // Data is copied while the buffer holds bytes or the rest is shorter than it; e.g. 100
            // bytes buffered and a 70000-byte write copies 65436, flushes, then copies the last
            // 4564 since 4564 < 65536.
            if (this.position != 0 || remaining < this.buffer.length) {
                int toCopy = Math.min(remaining, this.buffer.length - this.position);
                System.arraycopy(bytes, outOffset, this.buffer, this.position, toCopy);
                this.position += toCopy;
                written += toCopy;
                flushIfFull();
            } else {
                // Empty buffer and a chunk at least as large as it: write through directly
                this.out.write(bytes, outOffset, remaining);
                return;
            }
        } while (written < length);
    }

    private void releaseBuffer() {
        // The null check makes a second close return the array to the pool only once.
        if (this.buffer != null) {
            this.pool.put(this.buffer);
            this.buffer = null;
        }
    }
}
