package com.tg.live.res;

import com.charm.live.R;

/**
 * The styleables of the app's own views, read by index. The indices follow the order of the
 * attributes in res/values/attrs.xml.
 */
public final class AppStyleable {

    /**
     * Constants only, so there is no instance. Reordering attributes in attrs.xml shifts the
     * indices listed below without any compile error.
     */
    private AppStyleable() {
    }

    /**
     * 0 errorImage, 1 fallbackImage, 2 needPlaceholder, 3 placeholderImage.
     */
    public static final int[] PhotoView = R.styleable.PhotoView;

    /**
     * 0 normal colour, 1 icon, 2 pressed alpha, 3 text.
     */
    public static final int[] ImageTextButton = R.styleable.ImageTextButton;

    /**
     * 0 stroke mode.
     */
    public static final int[] GradientColorTextView = R.styleable.GradientColorTextView;

    /**
     * 0 frame size, 1 avatar size.
     */
    public static final int[] VoiceTalkView = R.styleable.VoiceTalkView;

    /**
     * 0 line colour, 1 stroke width, 2 slider width, 3 max font size, 4 min font size, 5 default
     * step, 6 step count.
     */
    public static final int[] FontAdjustView = R.styleable.FontAdjustView;
}
