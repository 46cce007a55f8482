package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.charm.live.R;

/**
 * Gives every item a thin grey decoration with two lines, except each fifth item, which uses one
 * line.
 */
public class SpacingDecoration extends com.h.a.d_2 {

    private com.h.a.b_2 normalDecoration;
    private com.h.a.b_2 lastRowDecoration;

    public SpacingDecoration(Context context) {
        super(context);
        int color = ContextCompat.getColor(context, R.color.grey_66);
        normalDecoration = new com.h.a.c_2()
                .b(true, color, .5f,0,0)
                .a(true, color, .5f,0,0)
                .a();
        lastRowDecoration = new com.h.a.c_2()
                .b(true, color, .5f,0,0)
                .a();
    }

    // Every fifth item uses the decoration without the second line
    @Override
    public com.h.a.b_2 a(int position) {
        // Positions 4, 9, 14 and so on match.
        if(position%5 == 4) return lastRowDecoration;
        return normalDecoration;
    }
}
