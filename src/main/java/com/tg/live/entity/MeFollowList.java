package com.tg.live.entity;

import java.util.List;

/**
 * A page of users I follow.
 */
public class MeFollowList {
    /**
     * Holds one page only; it is null unless the reply sets it.
     */
    private List<MeFollow> list;

    public List<MeFollow> getList() {
        return list;
    }
}
