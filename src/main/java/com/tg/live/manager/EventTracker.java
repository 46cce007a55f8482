/*
 * Forwards a UI click to the MobclickAgent analytics SDK through one lazily created shared
 * instance; track picks the call with or without a label based on the param's class.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击统计：把界面上的点击事件交给统计SDK。
 */
public class EventTracker {
    private static volatile EventTracker instance;

    private EventTracker() {
    }

    /**
     * 单例模式
     */
    public static EventTracker getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two racing threads from creating two instances.
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 统计一次点击。A ClickParamType also sends its type (e.g. the share channel) as the event's
     * label.
     */
    public void track(ClickParam param) {
        if (param instanceof ClickParamType) {
            MobclickAgent.onEvent(AppHolder.getInstance(), param.getEventId(), ((ClickParamType) param).getType());
        } else {
            MobclickAgent.onEvent(AppHolder.getInstance(), param.getEventId());
        }
    }
}
