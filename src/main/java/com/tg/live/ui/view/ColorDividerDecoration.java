/*
 * RecyclerView decoration built on the SideDividerDecoration library that gives every item the
 * same bottom divider, drawn with the supplied color argument and thickness.
 */
package com.tg.live.ui.view;

import android.content.Context;

import com.dalretra.decoration.SideDividerDecoration;
import com.dalretra.decoration.SideDividers;
import com.dalretra.decoration.SideDividersBuilder;

public class ColorDividerDecoration extends SideDividerDecoration {

    SideDividers divider;

    public ColorDividerDecoration(Context context, int colorResId, float dp) {
        super(context);
        divider = new SideDividersBuilder().setBottom(true, colorResId, dp, 0, 0).build();
    }

    public ColorDividerDecoration(Context context) {
        this(context, -1842205, 0.5f);
    }

    /**
     * Ignores the position and returns the one divider spec built in the constructor, so all rows
     * look alike.
     */
    @Override public SideDividers getDividers(int position) {
        return divider;
    }
}
