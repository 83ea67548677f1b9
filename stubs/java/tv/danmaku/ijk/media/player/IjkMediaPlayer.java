/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (Bilibili ijkplayer, native
 * FFmpeg player, not served by a Maven registry). A plain player that lets the app run: it decodes
 * nothing, it keeps a playback clock. prepareAsync reports a video size and then "prepared" on the
 * main looper; start/pause/seekTo move the clock; getCurrentPosition and getDuration read it; a
 * file source completes when the clock reaches its duration, a live source (rtsp, rtmp, tcp, udp)
 * has no duration and runs until stopped. The media it plays is nominal: 1280x720, and for a file
 * 30 seconds long. Used by DeviceVideoActivity (live view) and CloudFilePlayerActivity (cloud
 * files).
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Size of the nominal video every source plays. */
    static final int VIDEO_WIDTH = 1280;
    static final int VIDEO_HEIGHT = 720;
    /** Length of the nominal video of a file source, in milliseconds. */
    static final long FILE_DURATION_MS = 30000L;

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    private enum State {IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END}

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> options = new HashMap<>();

    private State state = State.IDLE;
    private String dataSource;
    private boolean live;
    private SurfaceHolder display;
    private Surface surface;
    private boolean renderingStarted = false;

    /** Clock: position at the last start/pause/seek, and when the clock last started running. */
    private long positionMs = 0;
    private long runningSince = -1;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnInfoListener onInfoListener;
    private OnMediaCodecSelectListener onMediaCodecSelectListener;
    private OnControlMessageListener onControlMessageListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            positionMs = getDuration();
            runningSince = -1;
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        String scheme = URI.create(path).getScheme();
        if (scheme == null) {
            throw new IOException("No scheme in " + path);
        }
        dataSource = path;
        live = scheme.equals("rtsp") || scheme.equals("rtmp") || scheme.equals("tcp") || scheme.equals("udp");
        state = State.INITIALIZED;
    }

    /**
     * Options are only stored here, keyed as category and name, and only the player-category
     * mediacodec value is ever read back (in prepareAsync), unlike ijkplayer, which hands each
     * option to its native player.
     */
    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        surface = holder != null ? holder.getSurface() : null;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        display = null;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                // the hardware decoder is asked for only when the app enabled it
                if ("1".equals(options.get(OPT_CATEGORY_PLAYER + ":mediacodec")) && onMediaCodecSelectListener != null) {
                    // The codec listener gets a fixed mime type, profile and level and its answer
                    // is dropped, where ijkplayer passes the stream's own values and opens the
                    // codec it names.
                    onMediaCodecSelectListener.onMediaCodecSelect(IjkMediaPlayer.this, "video/avc", 100, 40);
                }
                if (onVideoSizeChangedListener != null) {
                    // Always 1280x720 with a 1:1 aspect, where ijkplayer reports the decoded
                    // stream's real size.
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                positionMs = 0;
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == State.STARTED) {
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == State.COMPLETED) {
            positionMs = 0;
        }
        state = State.STARTED;
        runningSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.STARTED && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == State.STARTED) {
            positionMs = getCurrentPosition();
            runningSince = -1;
            handler.removeCallbacks(completion);
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == State.END) {
            throw new IllegalStateException("stop after release");
        }
        handler.removeCallbacksAndMessages(null);
        if (state == State.STARTED) {
            positionMs = getCurrentPosition();
        }
        runningSince = -1;
        renderingStarted = false;
        state = State.STOPPED;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        runningSince = -1;
        display = null;
        surface = null;
        state = State.END;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        long duration = getDuration();
        positionMs = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (state == State.STARTED) {
            runningSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (state == State.STARTED && runningSince >= 0) {
            position += SystemClock.uptimeMillis() - runningSince;
        }
        long duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public long getDuration() {
        if (live || state == State.IDLE || state == State.INITIALIZED || state == State.PREPARING) {
            return 0;
        }
        // A file source always lasts 30 seconds here, where ijkplayer reports the real length of
        // the media.
        return FILE_DURATION_MS;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (!live) {
            handler.postDelayed(completion, Math.max(0, getDuration() - positionMs));
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        onMediaCodecSelectListener = listener;
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        onControlMessageListener = listener;
    }
}
