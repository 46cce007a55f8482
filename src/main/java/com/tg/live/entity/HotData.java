/*
 * Collects one page of hot-tab content: ads, menus, inserted entries, a paged room list and a
 * recommended block, with the page number handed to Data.
 */
package com.tg.live.entity;

import java.util.List;

public class HotData extends Data {

    private List<AdInfo> mAdInfoList;

    private List<HomeMenu> mHomeMenuPageList;

    private List<HomeInsert> mHomeInsertPageList;

    private PageList<RoomHome> mRoomHomeList;

    private HomeVideo remRoomHome;

    public HomeVideo getRemRoomHome() {
        return remRoomHome;
    }

    public void setRemRoomHome(HomeVideo remRoomHome) {
        this.remRoomHome = remRoomHome;
    }

    public HotData(int page) {
        super(page);
    }

    public void setRoomHomeList(PageList<RoomHome> roomHomeList) {
        mRoomHomeList = roomHomeList;
    }

    public List<AdInfo> getAdInfoList() {
        return mAdInfoList;
    }

    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.mAdInfoList = adInfoList;
    }

    public List<HomeMenu> getHomeMenuList() {
        return mHomeMenuPageList;
    }

    public void setHomeMenuList(List<HomeMenu> homeMenuList) {
        this.mHomeMenuPageList = homeMenuList;
    }

    public List<RoomHome> getLiveList() {
        // Null when no page list was set; otherwise that list's rooms.
        if (mRoomHomeList == null) return null;
        return mRoomHomeList.getList();
    }

    @Override
    public boolean isEmpty() {
        // Reports empty when any of ads, rooms or menus is missing. Inserted entries and the
        // recommended block are not checked, and empty lists count as present.
        return mAdInfoList == null || mRoomHomeList == null || mHomeMenuPageList == null;
    }

    public List<HomeInsert> getHomeInsertPageList() {
        return mHomeInsertPageList;
    }

    public void setHomeInsertPageList(List<HomeInsert> mHomeInsertPageList) {
        this.mHomeInsertPageList = mHomeInsertPageList;
    }

    public boolean isHasRecommend(){
        if (remRoomHome == null)
        return false;
        List<RoomHome> list = remRoomHome.getList();
        // True only when the recommended block holds more than one room, so a single room gives
        // false.
        if (list!= null && list.size()>1){
            return true;
        }else {
            return false;
        }
    }
}
