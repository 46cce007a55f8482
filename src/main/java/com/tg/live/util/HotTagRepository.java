package com.tg.live.util;

import androidx.lifecycle.t;

import com.tg.live.entity.HotTag;

import java.util.List;

public class HotTagRepository {

    private static HotTagRepository instance;

    private androidx.lifecycle.t<List<HotTag>> hotTags;

    private HotTagRepository() {
        hotTags = new t<>();
    }

    public static HotTagRepository getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new HotTagRepository();
                }
            }
        }
        return instance;
    }

    public t<List<HotTag>> getHotTags() {
        return hotTags;
    }

    public List<HotTag> getHotTagList() {
        return hotTags.a();
    }

    public boolean hasHotTags() {
        return hotTags.a() != null && hotTags.a().size() > 0;
    }

}
