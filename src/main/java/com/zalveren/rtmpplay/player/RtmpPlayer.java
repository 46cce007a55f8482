package com.zalveren.rtmpplay.player;

import android.content.Context;

import com.zalveren.rtmpplay.media.IjkVideoView;

/**
 * One video slot's player for an RTMP/FLV stream: the controller of its video view, with the
 * names the room's views use. The states it reports are the controller's: -1 error, 0 initial,
 * 1 buffering, 2 playing, 4 stopped.
 */
public class RtmpPlayer extends PlayerController {

    /**
     * Set only by the video view's prepared callback and cleared on play, stop and release, so it
     * describes the current url alone.
     */
    private boolean prepared;

    public RtmpPlayer(Context context, IjkVideoView videoView) {
        super(context, videoView);
        videoView.setOnPreparedListener(mp -> prepared = true);
    }

    public interface OnStateListener {
        void onStateChanged(int state);
    }

    /** The state listener; null removes it. */
    public void setOnStateListener(OnStateListener listener) {
        // Adapts the listener to the controller's own listener type; null passes through as null
        // and removes it.
        setStateListener(listener == null ? null : listener::onStateChanged);
    }

    /**
     * Another name for setOnStateListener, with the same null rule.
     */
    public void setOnPlayStateListener(OnStateListener listener) {
        setOnStateListener(listener);
    }

    /** "fitParent", "fillParent", "wrapContent", "16:9" or "4:3". */
    public void setDisplayMode(String mode) {
        setAspectMode(mode);
    }

    @Override
    public void play(String videoUrl) {
        // Cleared before the new stream starts, so isPrepared stays false until the view's
        // prepared callback fires again.
        prepared = false;
        super.play(videoUrl);
    }

    @Override
    public void stop() {
        prepared = false;
        super.stop();
    }

    @Override
    public void release() {
        prepared = false;
        super.release();
    }

    /** Whether the stream being played has been opened by the player. */
    public boolean isPrepared() {
        return prepared;
    }

    /** The url last played; empty before the first play. */
    public String getUrl() {
        String url = getVideoUrl();
        // The controller holds null until the first play.
        return url == null ? "" : url;
    }
}
