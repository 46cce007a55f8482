/*
 * Groups the lists behind a follow page: live anchors, followed live anchors, followed voice
 * anchors and a plain list of private-chat anchors, passing the request type up to Data. Getters
 * for the three PageList fields unwrap them and return null when no page was set.
 */
package com.tg.live.entity;

import java.util.List;

public class FollowData extends Data {
    private PageList<RoomHome> mRoomHomeList;//当前在线主播
    private PageList<RoomHome> mRoomHomeFollowList;//关注在线主播
    private PageList<VoiceOnline> mVoiceOnlinePageList;//关注薇聊主播
    private List<RoomHome> voiceAnchorList;//私聊主播
    public FollowData(int requestType) {
        super(requestType);
    }
    public void setRoomHomeList(PageList<RoomHome> roomHomeList) {
        mRoomHomeList = roomHomeList;
    }

    public List<RoomHome> getLiveList() {
        return mRoomHomeList == null ? null : mRoomHomeList.getList();
    }

    public List<VoiceOnline> getVoiceOnlinePageList() {
        return mVoiceOnlinePageList == null ? null : mVoiceOnlinePageList.getList();
    }

    public void setVoiceOnlinePageList(PageList<VoiceOnline> mVoiceOnlinePageList) {
        this.mVoiceOnlinePageList = mVoiceOnlinePageList;
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty when either room list or voiceAnchorList was never set;
        // mVoiceOnlinePageList is not checked, and lists that are set but hold no items still
        // count as present.
        return mRoomHomeFollowList == null || mRoomHomeList == null
                || voiceAnchorList == null;
    }

    public List<RoomHome> getRoomHomeFollowList() {
        return mRoomHomeFollowList == null ? null : mRoomHomeFollowList.getList();
    }

    public void setRoomHomeFollowList(PageList<RoomHome> roomHomeFollowList) {
        mRoomHomeFollowList = roomHomeFollowList;
    }

    public List<RoomHome> getVoiceAnchorList() {
        return voiceAnchorList == null ? null : voiceAnchorList;
    }

    public void setVoiceAnchorList(List<RoomHome> voiceAnchorList) {
        this.voiceAnchorList = voiceAnchorList;
    }
}
