/*
 * Streams camera media from a TCP relay for CameraStreamFragment on a background thread. It opens
 * a socket to streamUrl, sends a handshake with the device id, stream id and access token, and
 * then reads length-prefixed frames until an error or pause. Type 16 payloads go to frameQueue as
 * video frames, and type 17 payloads go to bufferQueue as audio. An error while not paused hides
 * the loading view and shows the error view.
 */
package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.smarthome.device.stream.StreamFrame;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

class StreamReaderTask implements Runnable {
    final CameraStreamFragment fragment;

    StreamReaderTask(CameraStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A negative Android thread priority is a raised one. -8 is higher than the default of 0.
        android.os.Process.setThreadPriority(-8);
        URI localURI = URI.create(this.fragment.streamUrl);
        Socket localSocket;
        localSocket = null;

        try {
            InetAddress inetaddress = InetAddress.getByName(localURI.getHost());

            // A URL without a port gives -1 here. Socket then throws, and the catch below handles
            // it.
            localSocket = new Socket(inetaddress, localURI.getPort());
            // Disables Nagle batching so the small handshake is sent without delay.
            localSocket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(localSocket.getInputStream());
            OutputStream out = localSocket.getOutputStream();

            Log.i("WelreTo", "Connected to the stream server");

            // Read buffer of 1 MiB. A payload larger than this is read in several passes, for
            // example 2,500,000 bytes in at least three.
            int maxDataSize = 1048576;

            byte[] data = new byte[maxDataSize];

            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(out));
            // Handshake order: two bytes set to 1, the device id as 8 bytes, the stream id as 4
            // bytes, and the token as writeUTF data with a 2-byte length prefix.
            dos.writeByte(1);
            dos.writeByte(1);
            dos.writeLong(this.fragment.userDevice.getDevice().getId());
            dos.writeInt(this.fragment.streamId);
            dos.writeUTF(this.fragment.session.getAccessToken());
            // The buffered stream holds the handshake until this flush sends it in one write.
            dos.flush();

            Log.i("WelreTo", "authenticated");

            // each frame: one ignored byte, a content type byte, the payload length and the payload
            for ( ; ; ) {

                in.readByte();
                byte contentType = in.readByte();
                // The length is a 4-byte big-endian int, as DataInputStream reads it.
                int dataLength = in.readInt();
                if (dataLength < 0) {
                    throw new IOException("Invalid frame length: " + dataLength);
                }

                // A zero length skips the read loop, so an empty payload is still queued for types
                // 16 and 17.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while (dataLength > 0) {
                    // The pause flag is checked before each read, so a paused fragment closes the
                    // socket and returns without showing an error.
                    if (this.fragment.paused) {
                        localSocket.close();
                        return;
                    }
                    // read may return fewer bytes than asked. The loop repeats until the full
                    // length is consumed.
                    int readSize = in.read(data, 0, Math.min(dataLength, data.length));
                    if (readSize < 0) {
                        throw new EOFException();
                    }
                    dataLength -= readSize;
                    // Payloads of other types are still read and discarded, so the next frame
                    // header stays aligned.
                    if ((contentType == 16) || (contentType == 17)) {
                        baos.write(data, 0, readSize);
                    }
                    else {
                        Log.w("WelreTo", "Unknown type: " + contentType);
                    }

                }

                if (contentType == 16) {
                    this.fragment.frameQueue.offer(new StreamFrame(ByteBuffer.wrap(baos.toByteArray())));
                }
                else if (contentType == 17) {
                    this.fragment.bufferQueue.offer(ByteBuffer.wrap(baos.toByteArray()));
                }
                else {
                    Log.w("WelreTo", "Unknown type: " + contentType);
                }

            }
        }
        catch (Exception e) {
            // A server closing the stream ends readByte with EOFException. That also lands here
            // and shows the error view unless paused.
            if (!this.fragment.paused) {
                this.fragment.hideLoading();
                this.fragment.showErrorView();
            }

            e.printStackTrace();

            // The socket is null if the host lookup or connection failed.
            if (localSocket != null) {
                try {
                    localSocket.close();
                }
                catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

        }

    }
}
