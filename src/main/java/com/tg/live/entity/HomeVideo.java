package com.tg.live.entity;

import java.util.List;

/**
 * Recommended video rooms of the hot page.
 */
public class HomeVideo {
    /**
     * Has no default, so it is null unless the reply sets it; check before iterating.
     */
    private List<RoomHome> list;

    public List<RoomHome> getList() {
        return list;
    }
}
