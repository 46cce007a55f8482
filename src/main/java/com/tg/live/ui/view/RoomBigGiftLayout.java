package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.charm.live.R;

/**
 * The caption over the flying-saucer gift animation; the same caption as the other big gifts on
 * its own background.
 */
public class RoomBigGiftLayout extends RoomCocos2dxGiftLayout {

    public RoomBigGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBigGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCaptionBackground() {
        // Called from the base constructor, before this class's fields are set, so it must not
        // depend on them.
        return R.drawable.bg_ufo_gift_caption;
    }
}
