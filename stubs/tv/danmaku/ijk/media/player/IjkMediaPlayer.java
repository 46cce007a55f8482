package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

/**
 * Stand-in for ijkplayer's {@code IjkMediaPlayer} (ijkplayer is not served; it is a native media
 * decoder and renderer). It decodes nothing and draws nothing: it keeps the player's states and
 * reports them to its listeners, on the main thread, as the real player does for a live stream:
 * prepareAsync reports prepared (or an error for an empty path), start reports that rendering
 * started, stop/reset/release end it. A live stream never completes on its own.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int RELEASED = 7;
    private static final int ERROR = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private boolean renderingStarted;
    private long startedAt;
    private long playedMillis;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    /** The native libraries: nothing to load here. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Native profiling: there is no native code to profile. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /** Player options; the stand-in has no decoder to tune, so they are accepted and unused. */
    public void setOption(int category, String name, long value) {
    }

    /**
     * The holder is ignored here; ijkplayer renders the video onto its surface.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) {
        if (state == RELEASED) {
            throw new IllegalStateException("released");
        }
        dataSource = path;
        state = INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(() -> {
            if (state != PREPARING) {
                return;
            }
            if (TextUtils.isEmpty(dataSource)) {
                state = ERROR;
                if (onErrorListener != null) {
                    // The returned flag is ignored; ijkplayer, like Android's MediaPlayer, calls
                    // the completion listener when it is false.
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
                return;
            }
            state = PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != STARTED) {
            return;
        }
        if (state != STARTED) {
            startedAt = System.currentTimeMillis();
        }
        state = STARTED;
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                if (state == STARTED && onInfoListener != null) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            playedMillis += System.currentTimeMillis() - startedAt;
            state = PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == STARTED) {
            playedMillis += System.currentTimeMillis() - startedAt;
        }
        if (state != IDLE && state != RELEASED) {
            state = STOPPED;
        }
        renderingStarted = false;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        dataSource = null;
        renderingStarted = false;
        playedMillis = 0;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = RELEASED;
        renderingStarted = false;
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    /** No frame is decoded, so the video has no size. */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return state == STARTED ? playedMillis + System.currentTimeMillis() - startedAt : playedMillis;
    }

    /** A live stream has no duration. */
    @Override
    public long getDuration() {
        return 0;
    }

    /**
     * Ignored here, so the position keeps counting on; ijkplayer moves the stream to msec.
     */
    @Override
    public void seekTo(long msec) {
    }

    /** No sound is played, so there is nothing to set. */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** A live stream never completes, so the listener is never told. */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** No frame is decoded, so the size never changes. */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
