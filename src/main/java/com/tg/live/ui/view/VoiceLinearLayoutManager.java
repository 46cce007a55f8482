/*
 * Behaves as the standard linear layout manager for RecyclerView, except that an
 * IndexOutOfBoundsException thrown during a layout pass is caught there, so that pass ends instead
 * of propagating the exception.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VoiceLinearLayoutManager extends LinearLayoutManager {
    public VoiceLinearLayoutManager(Context context) {
        super(context);
    }

    public VoiceLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e){
            // index errors raised while laying out children are ignored
        }
    }
}
