/*
 * Gives each list item a grey half-unit divider on its bottom and right side, but only a bottom
 * divider on every fifth item.
 */
package com.tg.live.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.charm.live.R;
import com.dalretra.decoration.SideDividerDecoration;
import com.dalretra.decoration.SideDividers;
import com.dalretra.decoration.SideDividersBuilder;

public class SpacingDecoration extends SideDividerDecoration {

    /**
     * Draws bottom and right lines, both grey_66 with a width of .5f.
     */
    private SideDividers normalDecoration;
    private SideDividers lastRowDecoration;

    public SpacingDecoration(Context context) {
        super(context);
        int color = ContextCompat.getColor(context, R.color.grey_66);
        normalDecoration = new SideDividersBuilder()
                .setBottom(true, color, .5f,0,0)
                .setRight(true, color, .5f,0,0)
                .build();
        lastRowDecoration = new SideDividersBuilder()
                .setBottom(true, color, .5f,0,0)
                .build();
    }

    // Every fifth item uses the decoration without the second line
    @Override
    public SideDividers getDividers(int position) {
        // Positions 4, 9, 14 and so on give 4 as the remainder, so only those positions get the
        // decoration with a bottom line only.
        if(position%5 == 4) return lastRowDecoration;
        return normalDecoration;
    }
}
