/*
 * Provides a RecyclerView that never intercepts touches from its children and offers a guarded
 * load-more hook. StickyLayout calls triggerLoadMore when its scrolling settles at the bottom.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.callback.LoadMoreCallback;

public class StickyRecyclerView extends RecyclerView {

    LoadMoreCallback loadMoreListener;

    private boolean loading;

    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLoadMoreListener(LoadMoreCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    void triggerLoadMore() {
        // loading takes the callback's result, so onLoadMore returning true blocks later calls
        // until setLoading(false), while false lets the next idle-at-bottom try again.
        if (loadMoreListener != null && !loading) {
            loading = loadMoreListener.onLoadMore();
        }
    }
}
