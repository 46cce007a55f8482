package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

/**
 * The red dot on the room's "more" button. The more panel holds the lucky-win list, so the panel
 * counts as read exactly while there is no unseen win (LuckyWinManager's empty state).
 */
public class MoreDotManager {

    private static final MoreDotManager instance = new MoreDotManager();

    private MoreDotManager() {
    }

    public static MoreDotManager getInstance() {
        return instance;
    }

    /** True while everything behind the more button has been seen. */
    public MutableLiveData<Boolean> getMoreFunctionRead() {
        // This is the same LiveData object as LuckyWinManager's, so clear2 and addLuckyWin drive
        // this dot directly.
        return LuckyWinManager.getInstance().getEmptyState();
    }
}
