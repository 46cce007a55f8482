/*
 * Lazily created singleton holding the hot-tag list in a MutableLiveData. Any code that sets the
 * value notifies every observer of getHotTags.
 */
package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.HotTag;

import java.util.List;

public class HotTagRepository {

    private static HotTagRepository instance;

    private MutableLiveData<List<HotTag>> hotTags;

    private HotTagRepository() {
        hotTags = new MutableLiveData<>();
    }

    /**
     * Checks again inside the class lock, so concurrent first calls create only one instance.
     */
    public static HotTagRepository getInstance() {
        if (instance == null) {
            synchronized (HotTagRepository.class) {
                if (instance == null) {
                    instance = new HotTagRepository();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<List<HotTag>> getHotTags() {
        return hotTags;
    }

    public List<HotTag> getHotTagList() {
        return hotTags.getValue();
    }

    /**
     * False both before any value is set and when the list is empty.
     */
    public boolean hasHotTags() {
        return hotTags.getValue() != null && hotTags.getValue().size() > 0;
    }

}
