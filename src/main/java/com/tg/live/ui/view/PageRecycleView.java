/*
 * A RecyclerView that reports it can scroll horizontally in both directions at all times;
 * measuring and layout pass straight through to RecyclerView.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PageRecycleView extends RecyclerView {

    public PageRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public PageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns true for any direction, negative or positive, whatever the adapter holds or the
     * current scroll offset is, so any caller that checks before handling a horizontal drag sees
     * this view as scrollable.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
