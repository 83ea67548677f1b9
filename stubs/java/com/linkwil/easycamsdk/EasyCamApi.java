/*
 * Stand-in for the LinkWil EasyCam SDK's EasyCamApi (com.linkwil.easycamsdk, a vendor AAR not in
 * any registry), with only the members the app calls. The real SDK reaches P5 cameras and doorbells
 * over P2P or the LAN; this stand-in plays the cameras itself, inside the app's process
 * (StandInCamera), and never opens a network connection: the address given to logIn (the app names
 * 192.168.100.1 and 192.168.100.255) is not contacted. Results come back on the SDK's own callback
 * thread, and a live view streams frames the camera makes itself (StandInMedia) until logOut.
 */
package com.linkwil.easycamsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasyCamApi {

    public interface LoginResultCallback {
        /**
         * handle is the session (-1 on failure), errorCode 0 on success; audioDataBits is 1 when
         * the camera sends audio, avFlag has bit 0 for a video and bit 1 for an audio stream.
         */
        void onLoginResult(int handle, int errorCode, int seq, int audioDataBits, int avFlag);
    }

    public interface CommandResultCallback {
        /**
         * error is 0 when the camera ran the command; resultJson is its reply.
         */
        void onCommandResult(int seq, int error, String resultJson, int sessionId);
    }

    public interface EasyCamAVStreamCallback {
        void receiveAudioStream(int channel, byte[] data, int length, int bitsPerSample, long timestamp);

        /**
         * frameType is 1 for a key frame; the low 16 bits of streamStatus are the Wi-Fi signal in
         * percent (0x1000 in the high half marks the status as present).
         */
        void receiveVideoStream(int channel, byte[] data, int length, int frameRate, long timestamp,
                                int frameType, int width, int height, int streamStatus);
    }

    public interface EasyCamPlaybackStreamCallback {
        void playRecordEnd(int sessionId, int reason);

        void receiveAudioStream(int channel, byte[] data, int length, int payloadType, long timestamp,
                                int recordType);

        void receiveVideoStream(int channel, byte[] data, int length, int payloadType, long timestamp,
                                int recordType, int width, int height, int frameNumber);
    }

    public interface OnlineStatusQueryResultCallback {
        /**
         * result 0: online; loginSec: seconds since the camera last logged into the cloud (both -1: offline).
         */
        void onQueryResult(String uid, int result, int loginSec);
    }

    /** Login failures, given as errorCode: no password, or not the camera's. */
    public static final int ERROR_WRONG_PASSWORD = -3;
    /** A command sent on a session that is not open. */
    public static final int ERROR_INVALID_SESSION = -1;

    /** Payload types of the playback stream. */
    static final int PAYLOAD_H264 = 0x1B;
    static final int PAYLOAD_PCM = 16;

    private static EasyCamApi instance;

    /** The cameras, by uid, for the life of the process. */
    private static final Map<String, StandInCamera> cameras = new HashMap<>();

    private ExecutorService callbackThread;
    private final Map<Integer, LoginResultCallback> loginCallbacks = new HashMap<>();
    private final Map<Integer, CommandResultCallback> commandCallbacks = new HashMap<>();
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextHandle = 1;

    private volatile EasyCamAVStreamCallback avStreamCallback;
    private volatile EasyCamPlaybackStreamCallback playbackStreamCallback;
    private volatile OnlineStatusQueryResultCallback onlineQueryCallback;

    /** An open login to one camera. */
    private final class Session {
        final int handle;
        final StandInCamera camera;
        final boolean video;
        final boolean audio;
        final long openedAt = System.currentTimeMillis();
        volatile boolean open = true;
        Thread liveStream;
        Thread playback;

        Session(int handle, StandInCamera camera, boolean video, boolean audio) {
            this.handle = handle;
            this.camera = camera;
            this.video = video;
            this.audio = audio;
        }
    }

    public static synchronized EasyCamApi getInstance() {
        if (instance == null) {
            instance = new EasyCamApi();
        }
        return instance;
    }

    public synchronized void init() {
        callbacks();
    }

    public synchronized void addLogInResultCallback(LoginResultCallback callback, int seq) {
        loginCallbacks.put(seq, callback);
    }

    public synchronized void addCommandResultCallback(CommandResultCallback callback, int seq) {
        commandCallbacks.put(seq, callback);
    }

    public synchronized void removeCommandResultCallback(CommandResultCallback callback) {
        Iterator<Map.Entry<Integer, CommandResultCallback>> it = commandCallbacks.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == callback) {
                it.remove();
            }
        }
    }

    public void setAVStreamCallback(EasyCamAVStreamCallback callback) {
        avStreamCallback = callback;
    }

    public void setPBAVStreamCallback(EasyCamPlaybackStreamCallback callback) {
        playbackStreamCallback = callback;
    }

    public void setOnlineQueryResultCallback(OnlineStatusQueryResultCallback callback) {
        onlineQueryCallback = callback;
    }

    /**
     * Starts a login to the camera uid; the result goes to the callback added under seq. With
     * openVideo / openAudio set, the camera streams its live view to the AV stream callback.
     * ip, connectMode and timeoutSeconds only steer the real SDK's connection.
     *
     * @return 0 when the login was started, -1 without a uid
     */
    public synchronized int logIn(String uid, String password, String ip, final int seq, int openVideo,
                                  int openAudio, int connectMode, int timeoutSeconds) {
        if (uid == null) {
            return -1;
        }
        final LoginResultCallback callback = loginCallbacks.remove(seq);
        final StandInCamera camera = camera(uid);
        if (password == null || password.isEmpty() || !password.equals(camera.password)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLoginResult(-1, ERROR_WRONG_PASSWORD, seq, 0, 0);
                    }
                }
            });
            return 0;
        }
        final Session session = new Session(nextHandle++, camera, openVideo == 1, openAudio == 1);
        sessions.put(session.handle, session);
        final int avFlag = (session.video ? 1 : 0) | (session.audio ? 2 : 0);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginResult(session.handle, 0, seq, 1, avFlag);
                }
                startLiveStream(session);
            }
        });
        return 0;
    }

    /**
     * Closes the session; a live view it streamed is kept as a recording on the camera.
     */
    public void logOut(int handle) {
        Session session;
        synchronized (this) {
            session = sessions.remove(handle);
        }
        if (session == null) {
            return;
        }
        session.open = false;
        session.camera.sessionClosed(handle);
        if (session.liveStream != null) {
            session.liveStream.interrupt();
            session.camera.record(session.openedAt);
        }
        if (session.playback != null) {
            session.playback.interrupt();
        }
    }

    /**
     * Sends a JSON command; the reply goes to the callback added under seq.
     */
    public synchronized void sendCommand(final int handle, String json, int length, final int seq) {
        final CommandResultCallback callback = commandCallbacks.remove(seq);
        final Session session = sessions.get(handle);
        final String command = json == null ? "" : json.substring(0, Math.max(0, Math.min(length, json.length())));
        post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !session.open) {
                    if (callback != null) {
                        callback.onCommandResult(seq, ERROR_INVALID_SESSION, null, handle);
                    }
                    return;
                }
                StandInCamera.Reply reply = session.camera.command(handle, command);
                if (callback != null) {
                    callback.onCommandResult(seq, reply.error, reply.json, handle);
                }
                if (reply.playback != null) {
                    startPlayback(session, reply.playback);
                }
            }
        });
    }

    /**
     * Talk audio (PCM) for the camera's speaker, heard while the session holds talk (cmdId 256).
     */
    public void sendTalkData(int handle, byte[] data, int length, int bitsPerSample, int flag) {
        Session session;
        synchronized (this) {
            session = sessions.get(handle);
        }
        if (session != null && data != null && bitsPerSample == 16) {
            session.camera.playTalkData(handle, Math.min(length, data.length));
        }
    }

    /**
     * Asks whether the camera uid is online; the answer goes to the online query callback.
     *
     * @return 0 when the query was sent, -1 without a uid
     */
    public synchronized int onlineStatusQuery(final String uid) {
        if (uid == null) {
            return -1;
        }
        final StandInCamera camera = camera(uid);
        post(new Runnable() {
            @Override
            public void run() {
                OnlineStatusQueryResultCallback callback = onlineQueryCallback;
                if (callback != null) {
                    // a camera on a network renews its cloud login every 10 seconds
                    int loginSec = (int) ((System.currentTimeMillis() - camera.poweredOnAt) / 1000 % 10);
                    boolean online = camera.network != null;
                    callback.onQueryResult(uid, online ? 0 : -1, online ? loginSec : -1);
                }
            }
        });
        return 0;
    }

    /** The stand-in camera with this uid, as the app has left it (for tests and smart config). */
    public static StandInCamera standInCamera(String uid) {
        return camera(uid);
    }

    private static StandInCamera camera(String uid) {
        synchronized (cameras) {
            StandInCamera camera = cameras.get(uid);
            if (camera == null) {
                camera = new StandInCamera(uid);
                cameras.put(uid, camera);
            }
            return camera;
        }
    }

    private synchronized ExecutorService callbacks() {
        if (callbackThread == null) {
            callbackThread = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "EasyCamApi-callbacks");
                t.setDaemon(true);
                return t;
            });
        }
        return callbackThread;
    }

    private void post(Runnable runnable) {
        callbacks().execute(runnable);
    }

    /**
     * Streams the live view: video at 15 frames a second with a key frame each second, and 40 ms
     * audio chunks, until the session closes.
     */
    private void startLiveStream(final Session session) {
        if (!session.video && !session.audio) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                long videoFrames = 0;
                long audioChunks = 0;
                int idrPicId = 0;
                int status = (0x1000 << 16) | session.camera.wifiPercentage;
                try {
                    while (session.open) {
                        long elapsed = System.currentTimeMillis() - start;
                        EasyCamAVStreamCallback callback = avStreamCallback;
                        if (session.video && elapsed >= videoFrames * 1000 / StandInMedia.FRAME_RATE) {
                            int index = (int) (videoFrames % StandInMedia.FRAME_RATE);
                            byte[] frame = index == 0
                                    ? StandInMedia.keyFrame((start + elapsed) / 1000, idrPicId++)
                                    : StandInMedia.repeatFrame(index);
                            if (callback != null) {
                                callback.receiveVideoStream(0, frame, frame.length, StandInMedia.FRAME_RATE,
                                        elapsed, index == 0 ? 1 : 0, StandInMedia.WIDTH, StandInMedia.HEIGHT, status);
                            }
                            videoFrames++;
                        }
                        if (session.audio && elapsed >= audioChunks * 40) {
                            byte[] pcm = StandInMedia.audioChunk(audioChunks * StandInMedia.AUDIO_CHUNK_BYTES / 2);
                            if (callback != null) {
                                callback.receiveAudioStream(0, pcm, pcm.length, 16, elapsed);
                            }
                            audioChunks++;
                        }
                        Thread.sleep(5);
                    }
                } catch (InterruptedException e) {
                    // logged out
                }
            }
        }, "EasyCamApi-live-" + session.handle);
        thread.setDaemon(true);
        session.liveStream = thread;
        thread.start();
    }

    /**
     * Plays a recording to the playback callback in real time, then reports its end.
     */
    private void startPlayback(final Session session, final StandInCamera.Recording recording) {
        if (session.playback != null) {
            session.playback.interrupt();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                long videoFrames = 0;
                long audioChunks = 0;
                int idrPicId = 0;
                try {
                    while (session.open) {
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed >= recording.durationMs) {
                            break;
                        }
                        EasyCamPlaybackStreamCallback callback = playbackStreamCallback;
                        if (elapsed >= videoFrames * 1000 / StandInMedia.FRAME_RATE) {
                            int index = (int) (videoFrames % StandInMedia.FRAME_RATE);
                            byte[] frame = index == 0
                                    ? StandInMedia.keyFrame((recording.startedAt + elapsed) / 1000, idrPicId++)
                                    : StandInMedia.repeatFrame(index);
                            if (callback != null) {
                                callback.receiveVideoStream(0, frame, frame.length, PAYLOAD_H264, elapsed, 0,
                                        StandInMedia.WIDTH, StandInMedia.HEIGHT, (int) videoFrames);
                            }
                            videoFrames++;
                        }
                        if (elapsed >= audioChunks * 40) {
                            byte[] pcm = StandInMedia.audioChunk(audioChunks * StandInMedia.AUDIO_CHUNK_BYTES / 2);
                            if (callback != null) {
                                callback.receiveAudioStream(0, pcm, pcm.length, PAYLOAD_PCM, elapsed, 0);
                            }
                            audioChunks++;
                        }
                        Thread.sleep(5);
                    }
                    EasyCamPlaybackStreamCallback callback = playbackStreamCallback;
                    if (callback != null && session.open) {
                        callback.playRecordEnd(session.handle, 0);
                    }
                } catch (InterruptedException e) {
                    // logged out or another file started
                }
            }
        }, "EasyCamApi-playback-" + session.handle);
        thread.setDaemon(true);
        session.playback = thread;
        thread.start();
    }
}
