package com.tg.live.third.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: builds its view once, then shows the item for each position.
 */
public interface PageHolder<T> {

    View createView(Context context);

    /**
     * May run many times on the same view with different items, so it must reset whatever an
     * earlier item set.
     */
    void updateUI(Context context, int position, T data);
}
