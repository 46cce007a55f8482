/*
 * A Scroller whose startScroll overloads ignore the duration they are given and use a fixed one,
 * 800 ms unless setDuration changes it, or 0 when instant is set.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.widget.Scroller;

public class SlowScroller extends Scroller {

    /**
     * In milliseconds. It is read on each startScroll, so a change takes effect from the next
     * scroll.
     */
    private int duration = 800;
    private boolean instant;

    public SlowScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration parameter is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
