package com.welreto.smarthome.device;

import android.util.Log;

import com.welreto.smarthome.device.stream.StreamFrame;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Reads the recorded stream at fragment.streamUrl (tcp://host:port) into the fragment's queues. The
 * handshake is the live one (StreamReaderTask) with a 2 for playback and the playback identifier
 * in place of the stream id; the frames are the same, plus content type 18 carrying the recording
 * time (8 bytes, milliseconds since the epoch) of the frames that follow, which moves the timeline.
 * A newer reader (after a seek) or a paused fragment ends this one without an error.
 */
class PlaybackSocketReader implements Runnable {
    final PlaybackFragment fragment;

    PlaybackSocketReader(PlaybackFragment fragment) {
        this.fragment = fragment;
        // frames queued for the previous position must not reach the new decoder
        fragment.frameRequests.clear();
        fragment.frameBuffers.clear();
        fragment.socketReader = this;
    }

    private boolean superseded() {
        return fragment.paused || fragment.socketReader != this;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(-8);
        URI uri = URI.create(fragment.streamUrl);
        Socket socket = null;

        try {
            socket = new Socket(InetAddress.getByName(uri.getHost()), uri.getPort());
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());

            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            dos.writeByte(1);
            dos.writeByte(2);
            dos.writeLong(fragment.userDevice.getDevice().getId());
            dos.writeInt(fragment.playbackIdentifier);
            dos.writeUTF(fragment.session.getAccessToken());
            dos.flush();

            Log.i("WelreTo", "Connected to the playback server");

            byte[] data = new byte[1024 * 1024];
            Date shownTime = null;

            for ( ; ; ) {
                in.readByte();
                byte contentType = in.readByte();
                int dataLength = in.readInt();
                if (dataLength < 0) {
                    throw new IOException("Invalid frame length: " + dataLength);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while (dataLength > 0) {
                    if (superseded()) {
                        socket.close();
                        return;
                    }
                    int readSize = in.read(data, 0, Math.min(dataLength, data.length));
                    if (readSize < 0) {
                        throw new EOFException();
                    }
                    dataLength -= readSize;
                    baos.write(data, 0, readSize);
                }

                if (superseded()) {
                    socket.close();
                    return;
                }

                if (contentType == 16) {
                    fragment.frameRequests.offer(new StreamFrame(ByteBuffer.wrap(baos.toByteArray())));
                } else if (contentType == 17) {
                    fragment.frameBuffers.offer(ByteBuffer.wrap(baos.toByteArray()));
                } else if (contentType == 18 && baos.size() == 8) {
                    Date time = new Date(ByteBuffer.wrap(baos.toByteArray()).getLong());
                    // the timeline follows the playback unless the user is moving it
                    if (!fragment.scrolling && !time.equals(shownTime)) {
                        shownTime = time;
                        fragment.scrollToTime(time);
                    }
                } else {
                    Log.w("WelreTo", "Unknown type: " + contentType);
                }
            }
        } catch (Exception e) {
            if (!superseded()) {
                Log.w("WelreTo", "Playback stream ended", e);
                fragment.hideLoading();
                fragment.showNoDataView();
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
