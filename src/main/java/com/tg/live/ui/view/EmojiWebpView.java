package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.entity.Emoji;

/**
 * A chat emoji: the animated WebP the emoji stands for. An emoji that has played already (marked
 * static) shows still; otherwise the animation plays once, and the emoji is then marked static so
 * it stays still when the row is shown again. It can also play an SVGA animation from the app's
 * assets (the seat decorations).
 */
public class EmojiWebpView extends SVGAImageView {

    public EmojiWebpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiWebpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the emoji: still when it is static, playing once otherwise.
     */
    public void loadEmoji(Emoji emoji) {
        if (emoji == null || emoji.getEmojiSvga() == null) {
            setImageDrawable(null);
            return;
        }
        // A static emoji loads without animating.
        load(emoji, !emoji.isStatic());
    }

    /**
     * Plays the emoji's animation once.
     */
    public void play(Emoji emoji) {
        if (emoji == null || emoji.getEmojiSvga() == null) {
            return;
        }
        Drawable current = getDrawable();
        // The tag holds the url of the emoji that was loaded. When it matches, the drawable
        // already shown is restarted instead of loaded again.
        if (current instanceof WebpDrawable && emoji.getEmojiSvga().equals(getTag())) {
            startOnce((WebpDrawable) current, emoji);
        } else {
            load(emoji, true);
        }
    }

    /**
     * Clears the view: no emoji, nothing playing.
     */
    public void reset() {
        stopAnimation(true);
        // This cancels a pending load, so a late result cannot set a drawable after the reset.
        Glide.with(this).clear(this);
        setTag(null);
        setImageDrawable(null);
    }

    /**
     * Plays an SVGA animation from the assets, loops times (0 for endless).
     */
    public void playSvga(String assetName, final int loops) {
        new SVGAParser(getContext()).parse(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                setVideoItem(videoItem);
                // Loops of 0 keep the animation repeating.
                setLoops(loops);
                startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void load(final Emoji emoji, final boolean animate) {
        final String url = emoji.getEmojiSvga();
        // The tag is set before loading, so play() can tell which emoji the current drawable
        // belongs to.
        setTag(url);
        Glide.with(this)
                .as(WebpDrawable.class)
                .load(url)
                .listener(new RequestListener<WebpDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<WebpDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(WebpDrawable resource, Object model, Target<WebpDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (animate) {
                            startOnce(resource, emoji);
                            // Returning false lets the target set the drawable, which was already
                            // limited to one loop.
                            return false;
                        }
                        // Shown here so the target does not start it.
                        resource.stop();
                        setImageDrawable(resource);
                        // Returning true keeps the target from setting the drawable itself.
                        return true;
                    }
                })
                .into(this);
    }

    private static void startOnce(WebpDrawable drawable, Emoji emoji) {
        // The loop count is set before start, so the animation plays once and then stops.
        drawable.setLoopCount(1);
        drawable.start();
        // Played once; from now on the emoji shows still.
        emoji.setStatic(true);
        emoji.setPlay(true);
    }
}
