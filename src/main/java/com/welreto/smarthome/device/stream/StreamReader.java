/*
 * Runs on the thread started by StreamClient.start. It opens a TCP socket to the host and port of
 * the client's url and sends a login message. It then reads length-prefixed messages until
 * stopped, sending type 16 payloads to the frame queue and type 17 payloads to the buffer queue.
 * Any exception closes the socket and calls onError, unless the client was stopped.
 */
package com.welreto.smarthome.device.stream;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

class StreamReader implements Runnable {

    final StreamClient client;

    StreamReader(StreamClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        URI uri = URI.create(client.url);
        Socket skt = null;
        try {
            InetAddress addr = InetAddress.getByName(uri.getHost());

            // A url without a port makes getPort return -1, which Socket rejects; the catch below
            // handles that like any other failure.
            skt = new Socket(addr, uri.getPort());
            skt.setTcpNoDelay(true);
            // Any read that waits more than 10 seconds throws, which ends the thread.
            skt.setSoTimeout(10 * 1000);
            DataInputStream inputStream = new DataInputStream(skt.getInputStream());
            OutputStream outputStream = skt.getOutputStream();

            Log.i("WelreTo", "Connected to the stream server");
            int chunkSize = 1024 * 1024;
            byte[] data = new byte[chunkSize];

            //write auth data
            DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(outputStream));
            // Login message: two bytes of 1, then the device id as 8 big-endian bytes and the
            // stream id as 4. The token follows as a 2-byte length plus modified UTF-8. It is
            // buffered, so flush sends it in one piece.
            dataOutputStream.writeByte(1);
            dataOutputStream.writeByte(1);
            dataOutputStream.writeLong(client.deviceId);
            dataOutputStream.writeInt(client.streamId);
            dataOutputStream.writeUTF(client.token);
            dataOutputStream.flush();

            Log.i("WelreTo", "authenticated");


            while (true) {
                // Each header is one ignored byte, a type byte and a 4-byte big-endian payload
                // length; a length of zero or less yields an empty payload.
                inputStream.readByte();

                byte type = inputStream.readByte();
                int sz = inputStream.readInt();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while (sz > 0) {
                    if (client.stopped) {
                        skt.close();
                        Log.i("WelreTo", "Stop networkhandler");
                        return;
                    }

                    // Reads at most 1 MiB at a time, e.g. a length of 2,500,000 takes at least
                    // three reads.
                    int chunk = inputStream.read(data, 0, Math.min(sz, data.length));
                    if (chunk < 0)
                        throw new java.io.EOFException();

                    sz -= chunk;
                    // Payloads of unknown type are still read through, so the next header lines
                    // up.
                    if (type == 16 || type == 17)
                        baos.write(data, 0, chunk);
                    else
                    {
                        Log.w("WelreTo", "Unknown type: " + type);

                    }
                }

                if (type == 16) {
                    client.frames.offer(new StreamFrame(ByteBuffer.wrap(baos.toByteArray())));

                } else if (type == 17) {
                    // dropped while paused
                    if (!client.paused) {
                        client.buffers.offer(ByteBuffer.wrap(baos.toByteArray()));
                    }
                }
                else
                {
                    Log.w("WelreTo", "Unknown type: " + type);

                }
            }

        } catch (Exception e) {
            // A stop that surfaces as an exception, such as the read timeout, is not reported as
            // an error.
            if (!client.stopped) {
                Log.i("WelreTo", "Stop networkhandler with exception");
                if (client.onError != null) {
                    client.onError.run();
                }
            }
            e.printStackTrace();

            if (skt != null)
                try {
                    skt.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            return;
        }
    }
}
