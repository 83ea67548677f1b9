package com.welreto.standin;

import com.welreto.server.api.mobile.device.shared.DeviceStreamCodec;
import com.welreto.server.api.mobile.device.shared.DeviceStreamQuality;
import com.welreto.server.api.mobile.device.shared.DeviceStreamVO;
import com.welreto.server.api.mobile.device.shared.RecordedIntervalVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's stream relay (raw TCP), the address getStream and getPlayback hand
 * out. It listens on 127.0.0.1 (port 0), and has no camera behind it: the video it sends is made
 * here, frame by frame, at the stream's frame rate.
 *
 * The client writes {@code byte 1, byte kind (1 live, 2 playback), long deviceId,
 * int streamId (0 the HIGH stream, 1 the other) or playback identifier, UTF accessToken}; a token
 * of no user, a device the user can't see or a playback of another device closes the connection.
 * Then the relay writes frames {@code [byte 0][byte type][int length][payload]}: type 16 one video
 * access unit in the stream's codec (Annex B; every second a key frame), type 17 raw 16-bit mono
 * PCM at 8 kHz (a 440 Hz tone) for the same span of time, and, for playback, type 18 before each
 * key frame: the recording time of what follows, 8 bytes of milliseconds since the epoch.
 *
 * H.264 (and MPEG4, which the app decodes as H.264) is a real bitstream: a grey picture, an IDR
 * frame of DC-predicted macroblocks, then P frames of skipped macroblocks, at the stream's aspect
 * ratio and no wider than 160 pixels, so that every frame stays small. H.265 frames are NAL units
 * of the right types (VPS, SPS, PPS and IDR for a key frame, TRAIL_R otherwise) around filler, not
 * a decodable picture.
 *
 * Playback plays the session's recorded intervals from session.time at session.speed times real
 * time, moving session.time along (a reconnection continues where it was) and closing the
 * connection after the last interval; a newer connection for the same playback ends the older one.
 */
public class StreamRelay {

    static final byte VIDEO = 16;
    static final byte AUDIO = 17;
    static final byte TIME = 18;
    static final int SAMPLE_RATE = 8000;
    static final int DEFAULT_FPS = 15;

    /** A connection the relay accepted: what it streams. */
    public static class Client {
        public final boolean playback;
        public final long deviceId;
        /** The stream id (live) or the playback identifier. */
        public final int id;

        Client(boolean playback, long deviceId, int id) {
            this.playback = playback;
            this.deviceId = deviceId;
            this.id = id;
        }
    }

    private final ServerState state;
    private ServerSocket socket;
    private volatile boolean running = false;
    private final List<Socket> open = new ArrayList<>();
    private final List<Client> clients = new ArrayList<>();
    private final Map<Integer, Socket> playbackSockets = new HashMap<>();

    public StreamRelay(ServerState state) {
        this.state = state;
    }

    public void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "StreamRelay");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Every connection that passed the handshake, in order. */
    public synchronized List<Client> getClients() {
        return new ArrayList<>(clients);
    }

    /** The connections open now: a client that went away is gone from it once a write fails. */
    public synchronized int getOpenConnections() {
        return open.size();
    }

    public void stop() {
        running = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Socket s : open) {
                closeQuietly(s);
            }
            open.clear();
        }
    }

    private void accept() {
        while (running) {
            final Socket connection;
            try {
                connection = socket.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                open.add(connection);
            }
            Thread handler = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(connection);
                    } catch (IOException e) {
                        // the client went away
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        closeQuietly(connection);
                        synchronized (StreamRelay.this) {
                            open.remove(connection);
                        }
                    }
                }
            }, "StreamRelay-client");
            handler.setDaemon(true);
            handler.start();
        }
    }

    private void serve(Socket connection) throws IOException, InterruptedException {
        connection.setTcpNoDelay(true);
        DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
        if (in.readByte() != 1) {
            return;
        }
        byte kind = in.readByte();
        long deviceId = in.readLong();
        int id = in.readInt();
        String token = in.readUTF();

        DeviceStreamVO stream;
        ServerState.PlaybackSession session = null;
        synchronized (state) {
            ServerState.User user = state.userByToken(token);
            ServerState.Device device = state.devices.get(deviceId);
            if (user == null || !state.visible(device, user)) {
                return;
            }
            if (kind == 2) {
                session = state.playbacks.get(id);
                if (session == null || session.deviceId != deviceId) {
                    return;
                }
                stream = pickStream(device.vo.getStreams(), 1);
            } else if (kind == 1) {
                stream = pickStream(device.vo.getStreams(), id);
            } else {
                return;
            }
        }

        synchronized (this) {
            clients.add(new Client(kind == 2, deviceId, id));
            if (session != null) {
                // a seek reconnects: the earlier connection of this playback ends
                Socket previous = playbackSockets.put(id, connection);
                if (previous != null) {
                    closeQuietly(previous);
                }
            }
        }

        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
        FrameMaker frames = new FrameMaker(stream);
        if (session == null) {
            live(out, frames);
        } else {
            try {
                playback(out, frames, session);
            } finally {
                synchronized (this) {
                    playbackSockets.remove(id, connection);
                }
            }
        }
    }

    /** streamId 0 is the HIGH stream; any other the MEDIUM one, else the first that is not HIGH. */
    static DeviceStreamVO pickStream(List<DeviceStreamVO> streams, int streamId) {
        DeviceStreamVO chosen = null;
        for (DeviceStreamVO stream : streams) {
            if (streamId == 0 ? stream.getQuality() == DeviceStreamQuality.HIGH : stream.getQuality() == DeviceStreamQuality.MEDIUM) {
                return stream;
            }
            if (chosen == null && (streamId == 0 || stream.getQuality() != DeviceStreamQuality.HIGH)) {
                chosen = stream;
            }
        }
        return chosen != null ? chosen : (streams.isEmpty() ? null : streams.get(0));
    }

    private void live(DataOutputStream out, FrameMaker frames) throws IOException, InterruptedException {
        long frameTime = 1000L / frames.fps;
        long next = System.currentTimeMillis();
        while (running) {
            write(out, VIDEO, frames.nextVideo());
            write(out, AUDIO, frames.audio(frameTime));
            out.flush();
            next += frameTime;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
    }

    private void playback(DataOutputStream out, FrameMaker frames, ServerState.PlaybackSession session)
            throws IOException, InterruptedException {
        long frameTime = 1000L / frames.fps;
        long next = System.currentTimeMillis();
        while (running) {
            Date time;
            int speed;
            synchronized (state) {
                time = recordedTimeFrom(state.devices.get(session.deviceId), session.time);
                if (time == null) {
                    // past the last recording
                    out.flush();
                    return;
                }
                session.time = new Date(time.getTime() + frameTime);
                speed = Math.max(1, session.speed);
            }
            if (frames.keyFrameNext()) {
                write(out, TIME, longBytes(time.getTime()));
            }
            write(out, VIDEO, frames.nextVideo());
            write(out, AUDIO, frames.audio(frameTime));
            out.flush();
            next += frameTime / speed;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
    }

    /** The time itself if it lies in a recording, else the start of the next one; null after all. */
    static Date recordedTimeFrom(ServerState.Device device, Date time) {
        if (device == null || time == null) {
            return null;
        }
        Date next = null;
        for (RecordedIntervalVO interval : device.intervals) {
            if (interval.getStart() == null || interval.getEnd() == null) {
                continue;
            }
            if (!time.before(interval.getStart()) && time.before(interval.getEnd())) {
                return time;
            }
            if (interval.getStart().after(time) && (next == null || interval.getStart().before(next))) {
                next = interval.getStart();
            }
        }
        return next;
    }

    private static void write(DataOutputStream out, byte type, byte[] payload) throws IOException {
        out.writeByte(0);
        out.writeByte(type);
        out.writeInt(payload.length);
        out.write(payload);
    }

    private static byte[] longBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Makes the frames of one connection: a key frame every second (fps frames), and the audio
     * tone continuing from where the last chunk ended.
     */
    static class FrameMaker {
        final DeviceStreamCodec codec;
        final int fps;
        final int widthInMbs;
        final int heightInMbs;
        final int cropRight;
        final int cropBottom;
        int frameIndex = 0;
        int idrId = 0;
        long sample = 0;

        FrameMaker(DeviceStreamVO stream) {
            codec = stream == null || stream.getCodec() == null ? DeviceStreamCodec.H264 : stream.getCodec();
            fps = stream == null || stream.getFps() == null || stream.getFps() <= 0 ? DEFAULT_FPS : stream.getFps();
            int w = stream == null || stream.getW() <= 0 ? 640 : stream.getW();
            int h = stream == null || stream.getH() <= 0 ? 360 : stream.getH();
            // no wider than 160, the stream's aspect ratio kept, even sizes for 4:2:0
            int width = Math.min(w, 160);
            int height = Math.max(2, Math.round(1f * h * width / w) / 2 * 2);
            width = width / 2 * 2;
            widthInMbs = (width + 15) / 16;
            heightInMbs = (height + 15) / 16;
            cropRight = widthInMbs * 16 - width;
            cropBottom = heightInMbs * 16 - height;
        }

        boolean keyFrameNext() {
            return frameIndex % fps == 0;
        }

        byte[] nextVideo() {
            boolean key = keyFrameNext();
            int frameNum = frameIndex % fps;
            frameIndex++;
            if (codec == DeviceStreamCodec.H265) {
                return key ? hevcKeyFrame() : hevcFrame();
            }
            return key ? avcKeyFrame() : avcFrame(frameNum % 16);
        }

        /** samples of a 440 Hz tone covering the given milliseconds */
        byte[] audio(long millis) {
            int count = (int) (SAMPLE_RATE * millis / 1000);
            byte[] pcm = new byte[count * 2];
            for (int i = 0; i < count; i++) {
                short value = (short) (Math.sin(2 * Math.PI * 440 * (sample + i) / SAMPLE_RATE) * 3000);
                pcm[2 * i] = (byte) value;
                pcm[2 * i + 1] = (byte) (value >> 8);
            }
            sample += count;
            return pcm;
        }

        // ---------------------------------------------------------------- H.264

        byte[] avcKeyFrame() {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            nal(frame, 0x67, sps());
            nal(frame, 0x68, pps());
            nal(frame, 0x65, idrSlice());
            idrId = (idrId + 1) % 2;
            return frame.toByteArray();
        }

        byte[] avcFrame(int frameNum) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            nal(frame, 0x41, pSlice(frameNum));
            return frame.toByteArray();
        }

        /** Baseline profile, level 3.0, POC type 2, one reference frame, cropped to the size. */
        byte[] sps() {
            Bits b = new Bits();
            b.u(8, 66);
            b.u(8, 0xC0);
            b.u(8, 30);
            b.ue(0);                       // seq_parameter_set_id
            b.ue(0);                       // log2_max_frame_num_minus4: frame_num has 4 bits
            b.ue(2);                       // pic_order_cnt_type
            b.ue(1);                       // max_num_ref_frames
            b.u(1, 0);                     // gaps_in_frame_num_value_allowed_flag
            b.ue(widthInMbs - 1);
            b.ue(heightInMbs - 1);
            b.u(1, 1);                     // frame_mbs_only_flag
            b.u(1, 1);                     // direct_8x8_inference_flag
            boolean crop = cropRight > 0 || cropBottom > 0;
            b.u(1, crop ? 1 : 0);
            if (crop) {
                b.ue(0);
                b.ue(cropRight / 2);
                b.ue(0);
                b.ue(cropBottom / 2);
            }
            b.u(1, 0);                     // vui_parameters_present_flag
            return b.rbsp();
        }

        byte[] pps() {
            Bits b = new Bits();
            b.ue(0);                       // pic_parameter_set_id
            b.ue(0);                       // seq_parameter_set_id
            b.u(1, 0);                     // CAVLC
            b.u(1, 0);                     // bottom_field_pic_order_in_frame_present_flag
            b.ue(0);                       // num_slice_groups_minus1
            b.ue(0);                       // num_ref_idx_l0_default_active_minus1
            b.ue(0);                       // num_ref_idx_l1_default_active_minus1
            b.u(1, 0);                     // weighted_pred_flag
            b.u(2, 0);                     // weighted_bipred_idc
            b.se(0);                       // pic_init_qp_minus26
            b.se(0);                       // pic_init_qs_minus26
            b.se(0);                       // chroma_qp_index_offset
            b.u(1, 1);                     // deblocking_filter_control_present_flag
            b.u(1, 0);                     // constrained_intra_pred_flag
            b.u(1, 0);                     // redundant_pic_cnt_present_flag
            return b.rbsp();
        }

        /** Every macroblock Intra 16x16, DC prediction, no residual: a flat grey picture. */
        byte[] idrSlice() {
            Bits b = new Bits();
            b.ue(0);                       // first_mb_in_slice
            b.ue(7);                       // slice_type: I, all slices
            b.ue(0);                       // pic_parameter_set_id
            b.u(4, 0);                     // frame_num
            b.ue(idrId);                   // idr_pic_id
            b.u(1, 0);                     // no_output_of_prior_pics_flag
            b.u(1, 0);                     // long_term_reference_flag
            b.se(0);                       // slice_qp_delta
            b.ue(1);                       // disable_deblocking_filter_idc
            for (int i = 0; i < widthInMbs * heightInMbs; i++) {
                b.ue(3);                   // mb_type I_16x16_2_0_0
                b.ue(0);                   // intra_chroma_pred_mode DC
                b.se(0);                   // mb_qp_delta
                b.u(1, 1);                 // Intra16x16DCLevel coeff_token: no coefficients
            }
            return b.rbsp();
        }

        /** Every macroblock skipped: the previous picture again. */
        byte[] pSlice(int frameNum) {
            Bits b = new Bits();
            b.ue(0);                       // first_mb_in_slice
            b.ue(5);                       // slice_type: P, all slices
            b.ue(0);                       // pic_parameter_set_id
            b.u(4, frameNum);              // frame_num
            b.u(1, 0);                     // num_ref_idx_active_override_flag
            b.u(1, 0);                     // ref_pic_list_modification_flag_l0
            b.u(1, 0);                     // adaptive_ref_pic_marking_mode_flag
            b.se(0);                       // slice_qp_delta
            b.ue(1);                       // disable_deblocking_filter_idc
            b.ue(widthInMbs * heightInMbs); // mb_skip_run
            return b.rbsp();
        }

        // ---------------------------------------------------------------- H.265

        byte[] hevcKeyFrame() {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            hevcNal(frame, 32);            // VPS
            hevcNal(frame, 33);            // SPS
            hevcNal(frame, 34);            // PPS
            hevcNal(frame, 19);            // IDR_W_RADL
            return frame.toByteArray();
        }

        byte[] hevcFrame() {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            hevcNal(frame, 1);             // TRAIL_R
            return frame.toByteArray();
        }

        private void hevcNal(ByteArrayOutputStream frame, int type) {
            Bits b = new Bits();
            b.u(8, frameIndex & 0xFF);
            startCode(frame);
            frame.write(type << 1);
            frame.write(1);                // nuh_temporal_id_plus1
            byte[] payload = escape(b.rbsp());
            frame.write(payload, 0, payload.length);
        }

        // ---------------------------------------------------------------- NAL units

        private static void nal(ByteArrayOutputStream frame, int header, byte[] rbsp) {
            startCode(frame);
            frame.write(header);
            byte[] payload = escape(rbsp);
            frame.write(payload, 0, payload.length);
        }

        private static void startCode(ByteArrayOutputStream frame) {
            frame.write(0);
            frame.write(0);
            frame.write(0);
            frame.write(1);
        }

        /** emulation prevention: 0x03 after two zero bytes before a byte of 0 to 3 */
        static byte[] escape(byte[] rbsp) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int zeros = 0;
            for (byte value : rbsp) {
                int v = value & 0xFF;
                if (zeros >= 2 && v <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(v);
                zeros = v == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }

    /** A bit writer for the H.264 syntax elements: fixed width, Exp-Golomb, trailing bits. */
    static class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current = 0;
        private int count = 0;

        void u(int width, int value) {
            for (int i = width - 1; i >= 0; i--) {
                bit((value >> i) & 1);
            }
        }

        void ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            u(length - 1, 0);
            u(length, code);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        private void bit(int b) {
            current = (current << 1) | b;
            count++;
            if (count == 8) {
                bytes.write(current);
                current = 0;
                count = 0;
            }
        }

        /** the bits with rbsp_trailing_bits: a one, then zeros to the byte boundary */
        byte[] rbsp() {
            bit(1);
            while (count != 0) {
                bit(0);
            }
            return bytes.toByteArray();
        }
    }
}
