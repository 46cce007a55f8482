/*
 * Wraps an IjkVideoView, loading the native player libraries once and turning completion, error
 * and info callbacks into a single integer state that is pushed to one optional listener. Every
 * transition goes through updateState, which drops repeats and some playing reports before
 * notifying. play, pause and stop do nothing when library loading failed. release cancels the
 * delayed report queued on the main-thread handler and releases the view.
 */
package com.zalveren.rtmpplay.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalveren.rtmpplay.media.DebugLog;
import com.zalveren.rtmpplay.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerController {
    private final IjkVideoView videoView;
    private PlayerStateListener stateListener;
    private String videoUrl;
    private AudioManager audioManager;
    /**
     * Stays -1 when no Context was given.
     */
    private int savedVolume = -1;
    private int state = 0;

    private boolean librariesLoaded;

    public PlayerController(Context context, IjkVideoView videoView) {
        try{
            // Any Throwable, such as a missing native library, is caught, so construction still
            // succeeds with librariesLoaded false.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            librariesLoaded = true;
        }catch (Throwable e){
            Log.e("","loadLibraries error",e);
        }

        // Bound to the main looper, so the delayed playing report runs on the UI thread whichever
        // thread delivers the info callback.
        handler = new Handler(Looper.getMainLooper());

        this.videoView = videoView;
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                updateState(4);
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                updateState(-1);
                return true;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        updateState(2);
                        break;
                    // Code 7 is acted on only when the view both uses and has active MediaCodec:
                    // extra 0 reports error, and any other extra reports playing 3000 ms later,
                    // where updateState may still drop it.
                    case 7:
                        if (videoView.getUsingMediaCodec() && videoView.isMediaCodecActive()) {
                            if (extra == 0) {
                                updateState(-1);
                            }else{
                                // report playing after a delay
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateState(2);
                                    }
                                },3000L);

                            }
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        updateState(1);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        updateState(2);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        setAspectMode("fillParent");
        if (!librariesLoaded){
            DebugLog.error("");
        }

    }

    private Handler handler;

    // states: -1 error, 0 initial, 1 buffering, 2 playing, 4 stopped
    private void updateState(int newState){
        // Repeats are dropped, so a listener sees each state only when it changes; for example,
        // two buffering-start events in a row notify once.
        if (newState == state){
            return;
        }

        // Without active MediaCodec, a playing report is ignored while the view's own state is 4,
        // leaving the previous state in place.
        if (!isMediaCodecActive() && newState == 2){
            final int videoViewState = videoView.getCurrentState();
            if (videoViewState == 4){
                return;
            }
        }

        state = newState;
        // Copied to a local so that a listener swapped mid-call is not read twice.
        PlayerStateListener listener = stateListener;
        if (listener != null){
            listener.onPlayerState(state);
        }
    }

    public interface PlayerStateListener{
        void onPlayerState(int state);
    }

    public void setStateListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void play(final String videoUrl){
        if (!librariesLoaded){
            return;
        }
        // The previous stream is stopped and the player reset before the new path is set, then
        // state moves to buffering; if it was already 1, no callback fires.
        videoView.stopPlayback();
        videoView.resetPlayer();

        setAspectMode("fillParent");

        DebugLog.info("IJKMEDIA chyInfo url = " + videoUrl);
        this.videoUrl = videoUrl;
        videoView.setVideoPath(this.videoUrl);
        videoView.start();
        updateState(1);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAspectMode(String aspectMode){

        // Unrecognised strings leave the view's ratio unchanged.
        if ("fitParent".equals(aspectMode)) {
            videoView.setAspectRatio(0);
        } else if ("fillParent".equals(aspectMode)) {
            videoView.setAspectRatio(1);
        } else if ("wrapContent".equals(aspectMode)) {
            videoView.setAspectRatio(2);
        } else if ("".equals(aspectMode)) {
            videoView.setAspectRatio(3);
        } else if ("16:9".equals(aspectMode)) {
            videoView.setAspectRatio(4);
        } else if ("4:3".equals(aspectMode)) {
            videoView.setAspectRatio(5);
        }

    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public boolean isLibrariesLoaded() {
        return librariesLoaded;
    }

    public boolean isPlaying(){
        if (videoView != null){
            return videoView.isPlaying();
        }
        return false;
    }

    public void pause(){
        if (!librariesLoaded){
            return;
        }
        // Pauses only when the view's current state is 3; in any other state the call does
        // nothing.
        if (videoView.getCurrentState() == 3){
            videoView.pause();
        }
    }

    public void stop(){
        if (!isLibrariesLoaded()){
            return;
        }

        // State is 0 only before the first transition, so stop does nothing until some state has
        // been reported.
        if (state != 0){
            videoView.stopPlayback();
            videoView.resetDisplay();
            updateState(4);
        }
    }

    public void release(){
        // Handler.postDelayed messages carry what 0, so this drops a pending delayed playing
        // report; unlike stop, release runs even when the libraries failed to load.
        handler.removeMessages(0);
        videoView.stopPlayback();
        videoView.release(true);
        updateState(4);
        IjkMediaPlayer.native_profileEnd();
    }

    public void setMute(boolean mute){
        videoView.setMute(mute);
    }

    public boolean isMediaCodecActive(){
        if (videoView != null){
            return videoView.isMediaCodecActive();
        }
        return false;
    }
}
