package com.tg.live.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound resource at a time (gift animation sounds); a new sound stops the previous one.
 */
public class SoundPlayer {

    private MediaPlayer player;

    public void playRawResource(Context context, int rawResId) {
        if (context == null) {
            return;
        }
        stop();
        // Null when the resource cannot be played; nothing then plays.
        player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            return;
        }
        // The player is released as soon as the sound ends.
        player.setOnCompletionListener(mp -> stop());
        player.start();
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // Cleared first, so a second stop returns at once instead of releasing again.
        MediaPlayer playing = player;
        player = null;
        try {
            // isPlaying throws in an error state; that is ignored so release still runs.
            if (playing.isPlaying()) {
                playing.stop();
            }
        } catch (IllegalStateException ignore) {
        }
        playing.release();
    }
}
