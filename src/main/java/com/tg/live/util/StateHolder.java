/*
 * Process-wide singleton holding two observable values, a level and a flag, that any component can
 * post to or observe.
 */
package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

public class StateHolder {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile StateHolder instance;

    private MutableLiveData<Integer> levelData = new MutableLiveData<>();
    private MutableLiveData<Boolean> flagData = new MutableLiveData<>();

    public static StateHolder getInstance() {
        if (instance == null) {
            synchronized (StateHolder.class) {
                if (instance == null) {
                    instance = new StateHolder();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Integer> getLevelData() {
        return levelData;
    }

    public MutableLiveData<Boolean> getFlagData() {
        return flagData;
    }

}
