/*
 * Wraps one ijkplayer instance and the SurfaceView it draws on. setVideoPath or setVideoURI
 * creates a new player and prepares it asynchronously. The player's callbacks update the view's
 * state and forward to listeners set from outside. Two states are tracked: currentState is where
 * the player is, and targetState is what the caller last asked for. A start() issued before
 * preparation finishes is therefore carried out in onPrepared. onMeasure sizes the surface from
 * the chosen aspect-ratio mode and the latest video size.
 */
package com.zalveren.rtmpplay.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over ijkplayer: a frame holding the surface the player draws on, the player's
 * states, and the aspect-ratio modes of the render view (0 fit parent, 1 fill parent, 2 wrap
 * content, 3 match parent, 4 16:9 in parent, 5 4:3 in parent).
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Values held by currentState and targetState. Only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED count as a playback state for the control methods.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri uri;
    private IMediaPlayer mediaPlayer;
    private int currentState = STATE_IDLE;
    /**
     * Records the last start() or pause() even before the player is ready, so onPrepared can start
     * playing on its own.
     */
    private int targetState = STATE_IDLE;

    private SurfaceView renderView;
    private SurfaceHolder surfaceHolder;

    private int videoWidth;
    private int videoHeight;
    /**
     * One of the six mode numbers listed on the class, read in onMeasure. Unknown values leave the
     * surface at the full view size.
     */
    private int aspectRatio = 0;
    private boolean mute;
    /**
     * Read only when a player is created, so a change takes effect at the next openVideo.
     */
    private boolean usingMediaCodec;

    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    /**
     * The initial values are set here as well as in the field initialisers. It also creates the
     * first surface.
     */
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        setRenderView();
    }

    /** A new surface for the player; the old one, with its last frame, is dropped. */
    private void setRenderView() {
        if (renderView != null) {
            if (mediaPlayer != null) {
                // The player is detached before the old surface is removed, so it does not keep
                // drawing to a view that is no longer shown.
                mediaPlayer.setDisplay(null);
            }
            removeView(renderView);
            renderView = null;
            surfaceHolder = null;
        }
        renderView = new SurfaceView(getContext());
        renderView.getHolder().addCallback(surfaceCallback);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Added at index 0, so the surface sits behind any other children of the frame.
        addView(renderView, 0, lp);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so a player opened later can attach it in openVideo. A player
            // that already exists is attached here.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Without a surface, the player keeps running but shows nothing until surfaceCreated
            // attaches a new one.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public void setVideoPath(String path) {
        // An empty path becomes a null uri, so openVideo returns without doing anything.
        setVideoURI(TextUtils.isEmpty(path) ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // The previous player is released, but targetState is kept, so a pending start() still
        // applies to the new player.
        release(false);
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // The hardware-decoding option must be set before the data source and prepare calls.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usingMediaCodec ? 1 : 0);
            mediaPlayer = player;
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setDataSource(uri.toString());
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // The mute setting carries over to every new player.
            applyVolume();
            mediaPlayer.prepareAsync();
            // State changes to PREPARING only after prepareAsync returns. Any failure above jumps
            // straight to ERROR.
            currentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Reports the failure through the same path as player errors. The player passed may be
            // null when creating it failed.
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The outside listener is called before the video size is stored and before any
            // pending start().
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (targetState == STATE_PLAYING) {
                // Plays now if start() was called while still preparing.
                start();
            }
        }
    };

    /**
     * Stores the new size and re-measures so the surface follows the video's aspect ratio.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = (mp, width, height, sarNum, sarDen) -> {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // Both states are set to COMPLETED, so a later start() still plays because COMPLETED
            // counts as a playback state.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Returns false when no outside listener is set, reporting the error as not handled.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /** Whether hardware (MediaCodec) decoding is asked of the player. */
    public boolean getUsingMediaCodec() {
        return usingMediaCodec;
    }

    /** Whether the player decodes with MediaCodec now: only when asked for and a player is open. */
    public boolean isMediaCodecActive() {
        // False while preparing, in error, or with no player, even if MediaCodec was requested.
        return usingMediaCodec && isInPlaybackState();
    }

    public int getCurrentState() {
        return currentState;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop then release. The uri is kept, so setVideoURI with the same value reopens it.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /** Drops the player; the next setVideoPath opens a new one. */
    public void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Unlike stopPlayback and release, this also forgets the uri and resets both states even
        // when there is no player.
        uri = null;
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /** A fresh render view, so the last frame of the previous stream is not left on screen. */
    public void resetDisplay() {
        setRenderView();
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // With false, only the player and currentState are reset. openVideo relies on this to
            // keep a pending start().
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Mute uses volume 0 on both channels, unmuted uses full volume 1. The change applies
            // only to an existing player, and openVideo applies it again to new ones.
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first by FrameLayout. The surface is then measured again with
        // exact sizes, and FrameLayout centres it through its gravity.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (renderView == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidth = width;
        int childHeight = height;
        float ratio = 0f;
        // Modes 4 and 5 use fixed ratios. Modes 0 to 2 use the video's own ratio once its size is
        // known. Mode 3 leaves ratio 0, so the surface fills the view.
        switch (aspectRatio) {
            case 4:
                ratio = 16f / 9f;
                break;
            case 5:
                ratio = 4f / 3f;
                break;
            case 0:
            case 1:
            case 2:
                if (videoWidth > 0 && videoHeight > 0) {
                    ratio = (float) videoWidth / videoHeight;
                }
                break;
            default:
                break;
        }
        if (ratio > 0f && width > 0 && height > 0) {
            float viewRatio = (float) width / height;
            boolean fill = aspectRatio == 1;
            // Mode 2 clamps each side to the video size on its own. Example: a 1080x1920 view with
            // 1920x1080 video gives 1080x1080.
            if (aspectRatio == 2) {
                childWidth = Math.min(width, videoWidth);
                childHeight = Math.min(height, videoHeight);
            } else if ((viewRatio > ratio) != fill) {
                childWidth = (int) (height * ratio);
            } else {
                childHeight = (int) (width / ratio);
            }
        }
        renderView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    /**
     * True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so onPrepared starts playback later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a playing player is paused, but targetState still becomes PAUSED. A pause during
        // preparation therefore cancels a pending start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // -1 when not ready. Otherwise the player's long milliseconds are cast to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        // Seeks requested before preparation is finished are ignored, not queued.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
