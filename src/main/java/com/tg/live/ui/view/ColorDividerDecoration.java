package com.tg.live.ui.view;

import android.content.Context;

public class ColorDividerDecoration extends com.h.a.d_2 {

    com.h.a.b_2 divider;

    public ColorDividerDecoration(Context context, int colorResId, float dp) {
        super(context);
        divider = new com.h.a.c_2().b(true, colorResId, dp, 0, 0).a();
    }

    public ColorDividerDecoration(Context context) {
        // Default colour value and a 0.5 dp thickness.
        this(context, -1842205, 0.5f);
    }

    /**
     * One shared divider for every position.
     */
    @Override public com.h.a.b_2 a(int position) {
        return divider;
    }
}
