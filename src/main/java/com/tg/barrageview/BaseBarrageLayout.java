/*
 * The view type roads accept for barrages. Its three constructors only pass through to
 * RelativeLayout, so a subclass can be created in code or inflated from XML.
 */
package com.tg.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The barrage view type the factory returns. Subclasses supply bindBarrage and getContentWidth.
 */
public abstract class BaseBarrageLayout<T extends BarrageItem> extends RelativeLayout implements BarrageContent<T> {

    public BaseBarrageLayout(Context context) {
        super(context);
    }

    public BaseBarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
