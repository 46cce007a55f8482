/*
 * Load-more hook that returns a boolean to the caller that triggers it.
 */
package com.tg.live.callback;

public interface LoadMoreCallback {
    boolean onLoadMore();
}
