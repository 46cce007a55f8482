package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A list that asks for the next page when it is scrolled down to its last item. The listener
 * answers whether it started loading; while loading no further page is asked for, until the
 * owner calls setLoading(false) with the result.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        /**
         * @return true when a page is being loaded
         */
        boolean onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check, so the 0,0 call after a layout pass never asks for
                // a page.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Asks for the next page when the last item is visible and nothing is loading.
     */
    void checkLoadMore() {
        // While a page is loading no new request is made; only setLoading(false) opens the gate
        // again.
        if (loading || loadMoreListener == null) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // An empty list never asks here, so the first page has to be loaded by the owner.
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return;
        }
        if (findLastVisiblePosition(layoutManager) >= adapter.getItemCount() - 1) {
            // If the listener answers false, loading stays false and the next scroll down asks
            // again.
            loading = loadMoreListener.onLoadMore();
        }
    }

    private static int findLastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One position per span, with NO_POSITION for empty spans; the largest is the furthest
            // item shown.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        // Other layout managers always give NO_POSITION, so they never trigger a load.
        return NO_POSITION;
    }
}
