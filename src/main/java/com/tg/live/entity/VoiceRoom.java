/*
 * Keeps one shared, in-memory copy of a voice room's state and turns raw socket packets into
 * updates of that state. The state covers the user list with its index map, the mic seats, the mic
 * requests, the VIP queue and the public chat. Each handler method decodes a byte array, either as
 * little-endian ints at fixed offsets, as a decoded string or as JSON, then changes the lists or a
 * MutableLiveData. Most handlers also post a RoomMessageDeliver with a numeric code on the default
 * EventBus so screens can refresh. Callers get the object through getInstance and drop it with
 * clear, so the next getInstance builds a fresh room. Because LiveData.setValue must run on the
 * main thread, handlers that set LiveData have to be called there.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.VoiceBgManager;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton; its Parcelable form carries only watchAnchorId and isLive,
 * never the lists or the LiveData holders.
 */
public class VoiceRoom implements Parcelable, Serializable {

    //房间id
    private int roomId;
    //服务器id
    private int serverId;
    //房间用户列表
    private List<RoomUser> roomUserList;
    private List<RoomUser> chatUserList;
    /**
     * Maps a user's idx to the same RoomUser instance that addUserToList puts in roomUserList, so
     * looking someone up by idx needs no list scan; leaveRoom and setRoomUserList keep the two in
     * step.
     */
    private SparseArray<RoomUser> userIndexMap;
    /**
     * Mic seats, rebuilt by initAnchorList and searched by phone number or idx; clearOtherInfo
     * deliberately leaves it alone and only clearRoomData empties it.
     */
    private List<RoomUser> anchorList;
    /**
     * First-in, first-out queue: addVipUser appends at the end and getNextVipUser takes from the
     * front.
     */
    private List<RoomUser> vipUserList;
    //公屏聊天列表
    private List<Chat> publicChatList;
    private VoiceRoomInfo mAnnouncement;
    private List<RoomUser> requestPhoneList;//请求上麦的用户列表
    /**
     * Holds the room head count that setRoomUserNumber reads from a packet, not the size of
     * roomUserList.
     */
    private MutableLiveData<Integer> roomUserNumberData;
    private MutableLiveData<Long> roomHotValueLiveData;
    private MutableLiveData<VoiceRoomInfo> mRoomInfoLiveData;
    private MutableLiveData<Boolean> muteRoomVoiceLiveData;
    private MutableLiveData<Boolean> muteLiveData;
    private boolean isLive;
    //是否是上麦用户
    private MutableLiveData<Integer> isUpLiveData;
    private MutableLiveData<Boolean> enableLocalVoice;
    private MutableLiveData<Boolean> isShareLiveData;
    private MutableLiveData<Boolean> openNineLiveData;//九宫位动画
    private MutableLiveData<Boolean> isOpenAutoUp;

    public String getRoomBg() {
        return roomBg;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    private String roomBg;

    private boolean isEnterVoiceRoom;

    public boolean isEnterVoiceRoom() {
        return isEnterVoiceRoom;
    }

    public void setEnterVoiceRoom(boolean enterVoiceRoom) {
        isEnterVoiceRoom = enterVoiceRoom;
    }

    public MutableLiveData<Boolean> getMuteLiveData() {
        return muteLiveData;
    }

    public MutableLiveData<Boolean> getMuteRoomVoiceLiveData() {
        return muteRoomVoiceLiveData;
    }

    public MutableLiveData<Boolean> getIsShareLiveData() {
        return isShareLiveData;
    }

    private boolean ifSoftKey;

    public boolean isIfSoftKey() {
        return ifSoftKey;
    }

    public void setIfSoftKey(boolean ifSoftKey) {
        this.ifSoftKey = ifSoftKey;
    }

    private boolean isWeb;

    public boolean isWeb() {
        return isWeb;
    }

    public void setWeb(boolean web) {
        isWeb = web;
    }

    public MutableLiveData<Boolean> getIsOpenAutoUp() {
        return isOpenAutoUp;
    }

    private MutableLiveData<Boolean> isPwsRoom;

    public MutableLiveData<Boolean> getIsPwsRoom() {
        return isPwsRoom;
    }

    public MutableLiveData<String> getBgLiveData() {
        return bgLiveData;
    }

    private MutableLiveData<String> bgLiveData;
    private MutableLiveData<String> bgNameLiveData;

    public MutableLiveData<String> getBgNameLiveData() {
        return bgNameLiveData;
    }

    /**
     * Private so that getInstance is the only way to build a live room, and init runs before any
     * handler touches the lists or LiveData.
     */
    private VoiceRoom() {
        init();
    }

    private static VoiceRoom voiceRoom;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from creating two rooms.
     */
    public static VoiceRoom getInstance() {
        if (voiceRoom == null) {
            synchronized (VoiceRoom.class) {
                if (voiceRoom == null) {
                    voiceRoom = new VoiceRoom();
                }
            }

        }
        return voiceRoom;
    }


    /**
     * Reads the fields in the same order writeToParcel writes them. init is not called here, so an
     * instance built this way has null lists and LiveData holders.
     */
    protected VoiceRoom(Parcel in) {
        watchAnchorId = in.readInt();
        isLive = in.readByte() != 0;
    }

    public static final Creator<VoiceRoom> CREATOR = new Creator<VoiceRoom>() {
        @Override
        public VoiceRoom createFromParcel(Parcel in) {
            return new VoiceRoom(in);
        }

        @Override
        public VoiceRoom[] newArray(int size) {
            return new VoiceRoom[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format; changing it without changing the Parcel
        // constructor would swap the restored values.
        dest.writeInt(watchAnchorId);
        dest.writeByte((byte) (isLive ? 1 : 0));
    }

    //清空房间所有数据，清空单例的VoiceRoom
    public void clear() {
        // Clears the lists before dropping the reference, so anyone still holding the old instance
        // sees it empty; observers of its LiveData must fetch the new instance to get further
        // updates.
        if (voiceRoom != null) {
            clearRoomData();
            voiceRoom = null;
        }
    }

    //清除其他所有信息，不包含anchorList
    public void clearOtherInfo() {
        // Leaves publicChatList and anchorList untouched; enterRoom clears the chat separately
        // when entry fails.
        if (roomUserList != null) {
            roomUserList.clear();
        }
        if (userIndexMap != null) {
            userIndexMap.clear();
        }
        if (chatUserList != null) {
            chatUserList.clear();
        }
        if (vipUserList != null) {
            vipUserList.clear();
        }
        if (requestPhoneList != null) {
            requestPhoneList.clear();
        }

    }


    public void clearRoomData() {
        //清除所有信息，包含anchorList
        clearOtherInfo();
        if (anchorList != null) {
            anchorList.clear();
        }
    }


    public List<RoomUser> getRequestPhoneList() {
        return requestPhoneList;
    }

    private int watchAnchorId;

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public List<RoomUser> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }

    public SparseArray<RoomUser> getUserIndexMap() {
        if (userIndexMap == null) {
            userIndexMap = new SparseArray<>();
        }
        return userIndexMap;
    }

    /**
     * Reads the map directly without lazy creation, and SparseArray returns null for an unknown
     * idx, so every caller checks for null.
     */
    public RoomUser getRoomUserWithId(int id) {
        return userIndexMap.get(id);
    }

    public List<RoomUser> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    /**
     * Returns the first seat with that phone number, or null if none matches or the list is empty.
     */
    public RoomUser getAnchorWithPhoneNo(int phoneNo) {
        for (RoomUser roomUser : getAnchorList()) {
            if (roomUser.getPhoneNo() == phoneNo) {
                return roomUser;
            }
        }
        return null;
    }

    /**
     * Same linear search as above but keyed on idx; a seat whose idx was reset to 0 by
     * updateAnchorList cannot be found by its old idx.
     */
    public RoomUser getAnchorWithId(int idx) {
        for (RoomUser roomUser : getAnchorList()) {
            if (roomUser.getIdx() == idx) {
                return roomUser;
            }
        }
        return null;
    }

    /**
     * -1 signals that no seat holds this idx.
     */
    public int getPhoneNoWithId(int idx) {
        RoomUser roomUser = getAnchorWithId(idx);
        if (roomUser != null) {
            return roomUser.getPhoneNo();
        }
        return -1;
    }

    /**
     * Replaces the seat whose phone number matches; a user whose phone number is not already
     * present is not added unless the list is empty. Example: seats with phone numbers 1, 2 and 3
     * plus an update for 2 that is not talking gives seat 2 replaced by the update with idx 0. An
     * update for 5 changes nothing.
     */
    public void updateAnchorList(RoomUser roomUser) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (anchorList.size() <= 0) {//anchorList为空
            // When the list was empty the user is added here and then matched against itself by
            // the loop below, so it ends up stored once.
            anchorList.add(roomUser);//直接加进去
        }
        if (!roomUser.isTalk()) {//如果不开麦，idx置为0
            roomUser.setIdx(0);
        }
        for (int i = 0; i < anchorList.size(); i++) {
            if (anchorList.get(i).getPhoneNo() == roomUser.getPhoneNo()) {
                anchorList.set(i, roomUser);//匹配到相同的麦才更新
                break;
            }
        }
    }

    public List<Chat> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        return publicChatList;
    }

    /**
     * Index 0 is the newest message because addChat inserts at the front.
     */
    public Chat findLastChat() {
        if (ListUtils.isEmpty(publicChatList)) {
            return null;
        }
        return publicChatList.get(0);
    }

    public boolean removeChat(Chat chat) {
        if (ListUtils.isEmpty(publicChatList)) {
            return false;
        }
        return publicChatList.remove(chat);
    }

    public List<RoomUser> getChatUserList() {
        if (chatUserList == null) {
            chatUserList = new ArrayList<>();
        }
        return chatUserList;
    }

    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList;
    }

    public boolean isLive() {
        return isLive;
    }


    /**
     * Mirrors the flag into AppHolder so code outside this room sees the same live state.
     */
    public void setLive(boolean live) {
        AppHolder.getInstance().setLive(live);
        isLive = live;
    }

    /**
     * Lists are created only if absent, but every LiveData is replaced with a new one.
     * chatUserList, vipUserList and publicChatList are left to their lazy getters.
     */
    private void init() {
        isWeb = false;
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        if (userIndexMap == null) {
            userIndexMap = new SparseArray<>();
        }
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (requestPhoneList == null) {
            requestPhoneList = new ArrayList<>();
        }
        roomUserNumberData = new MutableLiveData<>();
        mRoomInfoLiveData = new MutableLiveData<>();
        muteRoomVoiceLiveData = new MutableLiveData<>();
        muteLiveData = new MutableLiveData<>();
        roomHotValueLiveData = new MutableLiveData<>();
        isUpLiveData = new MutableLiveData<>();
        enableLocalVoice = new MutableLiveData<>();
        isShareLiveData = new MutableLiveData<>();
        openNineLiveData = new MutableLiveData<>();
        isOpenAutoUp = new MutableLiveData<>();
        isPwsRoom = new MutableLiveData<>();
        bgLiveData = new MutableLiveData<>();
        bgNameLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getOpenNineLiveData() {
        return openNineLiveData;
    }

    public MutableLiveData<Boolean> getEnableLocalVoice() {
        return enableLocalVoice;
    }


    /**
     * Has no duplicate check on the list, while the map keeps only the last user per idx, so
     * callers such as userEnterRoom test the map first. The whole list is re-sorted on every add.
     */
    public void addUserToList(RoomUser user) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        roomUserList.add(user);
        userIndexMap.put(user.getIdx(), user);
        sortUserList();
    }

    /**
     * Orders by level descending, with levels 36 and 130 ranked as 10, then by grade level
     * descending, then by idx ascending. Example: levels 36 and 12 give 10 and 12, so the level-12
     * user comes first; equal levels and grades with idx 7 and 3 put idx 3 first. Afterwards the
     * current user is moved to the top.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            // Requests the legacy merge sort through the standard JDK property before sorting; the
            // comparator returns -1 for any pair involving null.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (o1, o2) -> {
                if (o1 != null && o2 != null) {
                    int level1 = o1.getLevel() == 36 || o1.getLevel() == 130 ? 10 : o1.getLevel();
                    int level2 = o2.getLevel() == 36 || o2.getLevel() == 130 ? 10 : o2.getLevel();
                    int result = Integer.valueOf(level2).compareTo(level1);
                    if (result == 0) {
                        result = Integer.valueOf(o2.getGrandLevel()).compareTo(o1.getGrandLevel());
                    }
                    if (result == 0) {
                        //id最小的，要排第一
                        result = Integer.valueOf(o1.getIdx()).compareTo(o2.getIdx());
                    }
                    return result;
                }
                return -1;
            });
        }
        // Removes every entry carrying the current user's idx and puts the last one found back at
        // index 0, so the viewer always heads the list whatever their rank.
        int myIdx = AppHolder.getInstance().user.getIdx();
        RoomUser myself = null;
        ListIterator<RoomUser> iterator = roomUserList.listIterator();
        while (iterator.hasNext()) {
            RoomUser roomUser = iterator.next();
            if (roomUser.getIdx() == myIdx) {
                iterator.remove();
                myself = roomUser;
            }
        }
        if (myself != null) {
            roomUserList.add(0, myself);
        }
    }

    public void sortAnchorList() {
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Ordering comes entirely from RoomUser.compare.
            Collections.sort(anchorList, RoomUser::compare);
        }
    }

    /**
     * 消息上屏
     */
    public boolean addChat(Chat chat) {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        // Inserts at the front, so index 0 is newest; the method returns true in every case.
        publicChatList.add(0, chat);
        return true;
    }

    /**
     * 如果自己是上麦用户
     */
    public boolean isUp() {
        // getValue is null before anything has been set, which counts as not up.
        return isUpLiveData.getValue() != null && isUpLiveData.getValue() > 0;
    }


    public void addVipUser(RoomUser user) {
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        vipUserList.add(user);
    }


    /**
     * Returns null when the queue is empty or was never created; otherwise removes and returns the
     * oldest entry.
     */
    public RoomUser getNextVipUser() {
        RoomUser user = null;
        if (vipUserList != null && vipUserList.size() > 0) {
            user = vipUserList.get(0);
            vipUserList.remove(user);
        }
        return user;
    }

    public VoiceRoomInfo getAnnouncement() {
        return mAnnouncement;
    }

    /**
     * Replaces the whole info object and pushes it to observers; changeRoomInfo later edits this
     * object in place and needs it to be set first.
     */
    public void setAnnouncement(byte[] bytes) {
        mAnnouncement = new VoiceRoomInfo(bytes);
        mRoomInfoLiveData.setValue(mAnnouncement);
    }

    public MutableLiveData<VoiceRoomInfo> getRoomInfoLiveData() {
        return mRoomInfoLiveData;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Rebuilds both the list and the map from the "userInfo" array. The list is only cleared when
     * it exists, and each entry goes through addUserToList, so the list is re-sorted after every
     * insertion.
     */
    public void setRoomUserList(byte[] bytes) {
        if (roomUserList != null) {
            roomUserList.clear();
            userIndexMap.clear();
        }
        String result = ByteUtils.decodeString(bytes, 0, bytes.length);
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
        RoomUser tempUser;
        com.alibaba.fastjson.JSONObject userJson;
        for (int i = 0; i < jsonArray.size(); i++) {
            userJson = jsonArray.getJSONObject(i);
            tempUser = new RoomUser();
            tempUser.initUserList(userJson, true);
            addUserToList(tempUser);
        }
        //可以通知了
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        // Posted once after all users are added, so listeners see the complete list.
        deliver.setCode(60007);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Rebuilds the seats from the "phoneInfo" array. Clearing first and resetting the up flag to 0
     * lets the loop detect the current user again from scratch.
     */
    public void initAnchorList(byte[] bytes, int allsize) {
        if (anchorList != null) {
            anchorList.clear();
            if (isUp()) {
                isUpLiveData.setValue(0);
            }
        }
        String result = ByteUtils.decodeString(bytes, 0, bytes.length);
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("phoneInfo");
        int size = jsonArray.size();

        com.alibaba.fastjson.JSONObject userJson;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                userJson = jsonArray.getJSONObject(i);
                RoomUser roomUser = new RoomUser();
                roomUser.initAnchorUser(userJson);
                anchorList.add(roomUser);
                // isUp is false at this point because of the reset above, so the current user's
                // seat always schedules the flag.
                if (roomUser.getIdx() == AppHolder.getInstance().getUserIdx()
                        && !isUp()) {
                    // Sets the flag to 2 half a second later on the main thread, as setValue
                    // requires, rather than immediately inside the parse.
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                        isUpLiveData.setValue(2);
                    });
                }
            }
            //麦位更新完毕，通知OK
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            // Only posted when the packet held at least one seat; an empty packet clears the seats
            // silently.
            deliver.setCode(60049);
            EventBus.getDefault().post(deliver);
        }

    }

    /**
     * Reads a 4-byte little-endian count from offset 0.
     */
    public void setRoomUserNumber(byte[] bytes) {
        roomUserNumberData.setValue(ByteUtils.readIntLE(bytes, 0));
    }

    public MutableLiveData<Integer> getRoomUserNumberData() {
        return roomUserNumberData;
    }

    public MutableLiveData<Long> getRoomHotValueLiveData() {
        return roomHotValueLiveData;
    }

    public MutableLiveData<Integer> getIsUpLiveData() {
        return isUpLiveData;
    }

    /**
     * Parses one seat from the packet and only notifies listeners; anchorList itself is not
     * changed here.
     */
    public void requestPhone(byte[] bytes) {
        RoomUser anchor = new RoomUser();
        anchor.initAnchorUser(bytes);
        notifyPhone(anchor);

    }


    /**
     * Forwards the parsed admin record under code 60022 without storing it in the room.
     */
    public void addAdmin(byte[] bytes) {
        VoiceRoomAdmin admin = new VoiceRoomAdmin(bytes);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60022);
        deliver.setArg1(admin);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Splits the body after the 4-byte count into equal records. Example: allsize 124 with count 3
     * gives a body of 120 and 40-byte records at offsets 4, 44 and 84. A count of 0 leaves the
     * list cleared and posts nothing, which also avoids dividing by zero.
     */
    public void requestPhoneList(byte[] bytes, int allsize) {
        requestPhoneList.clear();
        int bodySize, count;
        count = ByteUtils.readIntLE(bytes, 0);//用户数量
        if (count > 0) {
            bodySize = allsize - 4;
            int userInfoSize = bodySize / count;
            for (int i = 0; i < count; i++) {
                byte[] te = new byte[userInfoSize];
                // A record whose range copy fails is skipped, so the list can end up shorter than
                // count.
                if (ByteUtils.copyBytesRange(bytes, i * userInfoSize + 4, te, 0, userInfoSize)) {
                    RoomUser anchor = new RoomUser();
                    anchor.initRequestPhoneList(te);
                    requestPhoneList.add(anchor);
                }
            }
            //请求上麦列表更新完毕，通知
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60020);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * Appends without checking whether the same user is already waiting.
     */
    public void addRequestPhoneList(byte[] bytes) {
        RoomUser requestPhoneUser = new RoomUser();
        requestPhoneUser.initRequestPhoneList(bytes);
        requestPhoneList.add(requestPhoneUser);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60020);
        EventBus.getDefault().post(deliver);

    }

    /**
     * Removes only the first request with that idx; the refresh event is posted even when nothing
     * matched.
     */
    public void removeRequestPhoneList(byte[] bytes) {
        int idx = ByteUtils.readIntLE(bytes, 0);
        for (int i = 0; i < requestPhoneList.size(); i++) {
            if (idx == requestPhoneList.get(i).getIdx()) {
                requestPhoneList.remove(i);
                break;
            }
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60020);
        EventBus.getDefault().post(deliver);

    }

    /**
     * Empties the whole request list and posts the same refresh code used for other request list
     * changes.
     */
    public void removeOwnRequestPhoneList() {
        requestPhoneList.clear();
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60020);
        EventBus.getDefault().post(deliver);

    }


    /**
     * The entry event is posted whether or not the user was already known; only unknown users are
     * added, which keeps the list free of duplicates.
     */
    public void userEnterRoom(byte[] bytes) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        RoomUser user = new RoomUser(bytes, false);
        deliver.setCode(60011);
        deliver.setArg1(user);
        if (getRoomUserWithId(user.getIdx()) == null) {
            addUserToList(user);
        }
        //Notify Message
        EventBus.getDefault().post(deliver);
    }

    /**
     * System messages go into the public chat and trigger 60009; anything else is only shown as a
     * toast and not stored.
     */
    public void systemMessage(byte[] bytes) {
        Chat chat = new Chat();
        chat.voiceSystemMessage(bytes);
        if (chat.isSystemMsg()) {
            getInstance().addChat(chat);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60009);
            EventBus.getDefault().post(deliver);
        } else {
            ToastUtil.showMessage(chat.getContent());
        }
    }

    /**
     * The phone number at offset 0 must match an existing seat; the whole packet is then parsed
     * into a new RoomUser that is only broadcast, not stored.
     */
    public void voiceMicLock(byte[] bytes) {
        int attachPhoneNo = ByteUtils.readIntLE(bytes, 0);
        for (int i = 0; i < anchorList.size(); i++) {
            if (attachPhoneNo == anchorList.get(i).getPhoneNo()) {
                RoomUser anchor = new RoomUser();
                anchor.initAnchorUser(bytes);
                notifyPhone(anchor);
                break;
            }
        }
    }

    /**
     * Reads the phone number at offset 0 and a flag at offset 4, where 1 means closed, then edits
     * the stored seat in place before notifying.
     */
    public void voiceMicClose(byte[] bytes) {
        RoomUser anchor = getAnchorWithPhoneNo(ByteUtils.readIntLE(bytes, 0));
        if (anchor != null) {
            anchor.setCloseTalk(ByteUtils.readIntLE(bytes, 4) == 1);
            notifyPhone(anchor);
        }

    }

    /**
     * Every seat change is reported with code 60018, carrying the changed RoomUser as its
     * argument.
     */
    private void notifyPhone(RoomUser roomUser) {
        if (roomUser != null) {
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60018);
            deliver.setArg1(roomUser);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * Reads the target idx at offset 4, the grade at 8 and a handle value at 12; only handle 1
     * applies the grade. The map entry and the list entry are normally the same object, so the
     * second loop sets the same value again.
     */
    public void addAdminResponse(byte[] bytes) {
        int optId = ByteUtils.readIntLE(bytes, 4);
        int grade = ByteUtils.readIntLE(bytes, 8);
        int handle = ByteUtils.readIntLE(bytes, 12);
        if (handle == 1) {
            RoomUser roomUser = getRoomUserWithId(optId);
            if (roomUser != null) {
                roomUser.setLed(grade);
            }
            for (RoomUser user : roomUserList) {
                if (user.getIdx() == optId) {
                    user.setLed(grade);
                    break;
                }
            }
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60007);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * Gifts not found in GiftManager are dropped without an event; the tab id is copied unchanged.
     */
    public void voiceGift(byte[] body) {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(ByteUtils.decodeString(body, 0, body.length));
        int id = jsonObject.getIntValue("giftId");
        Gift gift = GiftManager.getInstance().findGiftById(id);
        if (gift != null) {
            Gift giftWrapper = new Gift();
            if (gift.getTabId() == 200) {
                giftWrapper.setTabId(200);
            } else {
                giftWrapper.setTabId(gift.getTabId());
            }
            // The animation is copied from the catalogue gift except for tabs 2 and 200.
            if (gift.getTabId() != 2 && gift.getTabId() != 200) {
                giftWrapper.setGiftCartoon(gift.getGiftCartoon());
            }
            giftWrapper.voiceGift(jsonObject);
            sendGiftMessages(giftWrapper);
        }
    }

    /**
     * Always posts the gift under 60048, marked with from 1. Function types 21 to 25 also post a
     * copy carrying a level type under 1128.
     */
    public void voiceProperty(PackageVoiceGiftUse message) {
        PropertyInfo info = GiftManager2.getInstance().getPropertyInfoById(message.getNIndex());
        Gift gift = new Gift(info);
        Gift giftWrapper = new Gift();
        giftWrapper.setGiftCartoon(gift.getGiftCartoon());
        giftWrapper.propertyGift(message);
        giftWrapper.setFrom(1);
        sendGiftMessages(giftWrapper);
        switch (message.getNfunType()) {
            case 21://等级进入动画
            case 22:
            case 23:
            case 24:
            case 25:
                // A clone is used so that setting the level type does not alter the wrapper
                // already posted.
                Gift gwLevel = (Gift) giftWrapper.clone();
                gwLevel.setLevelType(LevelUtils.getLevelFromCode(message.getNfunType()));
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(1128);
                deliver.setArg1(gwLevel);
                EventBus.getDefault().post(deliver);
                break;
            default:
                break;
        }

    }

    /**
     * Shared by voiceGift and voiceProperty so that both gift sources reach the same 60048
     * listeners.
     */
    private void sendGiftMessages(Gift giftWrapper) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60048);
        deliver.setArg1(giftWrapper);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Does not add to publicChatList; listeners of 60046 decide how to display it.
     */
    public void addGiftPublicChat(Chat giftMessage) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60046);
        deliver.setArg1(giftMessage);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Builds a Chat from the decoded text and posts it under 60046, like gift messages, without
     * storing it here.
     */
    public void receiveChat(byte[] bytes) {
        String content = ByteUtils.decodeString(bytes, 0, bytes.length);
        Chat chat = new Chat(content);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60046);
        deliver.setArg1(chat);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Edits the announcement loaded by setAnnouncement and always pushes it afterwards, even for
     * an unknown code.
     */
    public void changeRoomInfo(byte[] bytes, int code) {
        switch (code) {
            case 60029:
                mAnnouncement.setRoomNotifyTitle(ByteUtils.decodeString(bytes, 0, 64));
                mAnnouncement.setRoomNotifyContent(ByteUtils.decodeString(bytes, 64, bytes.length - 64));
                break;
            case 60031:
                mAnnouncement.setRoomPwd(ByteUtils.decodeString(bytes, 0, 8));
                break;
            case 60028:
                // Layout of a 60028 packet: password in bytes 0 to 8, name in bytes 8 to 72, photo
                // in bytes 72 to 328, and the change type as an int at offset 328.
                int type = ByteUtils.readIntLE(bytes, 328);
                switch (type) {
                    case 1://改密码
                        mAnnouncement.setRoomPwd(ByteUtils.decodeString(bytes, 0, 8));
                        break;
                    case 2://改名称
                        mAnnouncement.setRoomName(ByteUtils.decodeString(bytes, 8, 64));
                        break;
                    case 3://换主题
                        mAnnouncement.setState(1);
                        mAnnouncement.setRoomPhoto(ByteUtils.decodeString(bytes, 72, 256));
                        break;
                }
                break;
        }
        //通知界面更新
        mRoomInfoLiveData.setValue(mAnnouncement);
    }

    /**
     * Builds a Barrage either by hand, when msgtype is 10, or from the whole string. It is then
     * filled in from room data and sent to the barrage and, when allowed, to the public chat.
     */
    public void roomShotBarrage(byte[] bytes, int size) {
        Barrage barrage = null;
        try {
            JSONObject object = new JSONObject(ByteUtils.decodeString(bytes, 0, size));
            if (object.getInt("msgtype") == 10) {
                barrage = new Barrage();
                barrage.setFromIdx(object.getInt("idx"));
                barrage.setFromName(object.getString("name"));
                barrage.setContent(object.getString("message"));
                barrage.setToIdx(object.getInt("anchoridx"));
                barrage.setVideoType(object.getInt("videotype"));
                barrage.setFromHead(object.optString("frompic"));

                // A level of 0 or less is stored as 1.
                if (object.getInt("level") > 0) {//0无等级
                    barrage.setFromLevel(object.getInt("level"));
                } else {
                    barrage.setFromLevel(1);
                }
                barrage.setFromGrandLevel(object.getInt("gradeLevel"));
                barrage.setIsFullServer(true);
                barrage.setRoomId(object.getInt("roomid"));
                barrage.setType(3);
                barrage.setMsgType(10);
            } else {
                // All other message types are parsed by Barrage's own string constructor; a JSON
                // error in either branch leaves barrage null and ends the method.
                barrage = new Barrage(ByteUtils.decodeString(bytes, 0, size));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (barrage == null) {
            return;
        }
        RoomUser roomUser = getRoomUserWithId(barrage.getFromIdx());

        RoomUser toUser = getRoomUserWithId(barrage.getToIdx());
        // Remaps 2 to 3 and 11 to 2. Hand-built msgtype 10 barrages already have type 3 and pass
        // through unchanged.
        if (barrage.getType() == 2) {
            barrage.setType(3);
        } else if (barrage.getType() == 11) {
            barrage.setType(2);
        }
        // Messages from users not in the room are dropped unless marked full-server. For known
        // senders, the name, level, grade and photo are taken from the room list and override the
        // packet values.
        if (roomUser != null || barrage.isFullServer()) {
            if (roomUser != null) {
                barrage.setFromLevel(roomUser.getLevel());
                barrage.setFromName(roomUser.getNickname());
                barrage.setFromGrandLevel(roomUser.getGrandLevel());
                barrage.setFromHead(roomUser.getPhoto());
                if (toUser != null) {
                    barrage.setToName(toUser.getNickname());
                }
            }
            int type = barrage.getType();
            // Types 5, 6 and 7 never reach the public chat, and full-server messages skip it too,
            // but all of them still reach the barrage below.
            if (type != 5 && type != 6 && type != 7) {
                //全服消息不上公屏，否则处理公屏
                if (!barrage.isFullServer()) {
                    Chat chat = new Chat();
                    chat.setContent(barrage.getContent());
                    chat.setFromUserIdx(barrage.getFromIdx());
                    chat.setToUserIdx(barrage.getToIdx());
                    chat.setFromGrandLevel(barrage.getFromGrandLevel());
                    if (roomUser != null) {
                        chat.setFromUserName(roomUser.getNickname());
                        chat.setFromLevel(roomUser.getLevel());
                        chat.setFromGrandLevel(roomUser.getGrandLevel());
                    }
                    RoomMessageDeliver deliver = new RoomMessageDeliver();
                    deliver.setCode(60046);
                    deliver.setArg1(chat);
                    EventBus.getDefault().post(deliver);
                }

            }
            //发消息给弹幕
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60032);
            deliver.setArg1(barrage);
            EventBus.getDefault().post(deliver);
        }
    }

    /**
     * An idx not in the map ends the method without posting an event.
     */
    public void leaveRoom(byte[] body) {
        int userId = ByteUtils.readIntLE(body, 0);
        RoomUser user = getRoomUserWithId(userId);
        if (user == null) {
            return;
        }
        getUserIndexMap().remove(userId);
        Iterator<RoomUser> iterator = getRoomUserList().iterator();
        while (iterator.hasNext()) {
            RoomUser next = iterator.next();
            if (next.getIdx() == userId) {
                // Removing through the list inside an iterator loop is only fine because the loop
                // breaks right away; calling next again would throw
                // ConcurrentModificationException.
                getRoomUserList().remove(next);
                break;
            }
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60008);
        EventBus.getDefault().post(deliver);
    }

    /**
     * A nonzero error wipes the users, requests and public chat but keeps the seats. The error is
     * posted either way, and 0 means entry succeeded.
     */
    public void enterRoom(int error) {
        if (error != 0) {
            clearOtherInfo();
            if (publicChatList != null) {
                publicChatList.clear();
            }
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60004);
        deliver.setArg1(error);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Error 102 posts the coin event with auto turned off and returns without a toast. For the
     * other codes, the text after the 4-byte code is shown when it is not empty.
     */
    public void voiceError(byte[] bytes, int size) {
        int code = ByteUtils.readIntLE(bytes, 0);
        switch (code) {
            case 102:
                EventChatNoCoin.getInstance().setAuto(false);
                EventBus.getDefault().post(EventChatNoCoin.getInstance());
                return;
            case 151:
                // Treated as a failed entry with error 3, which also clears the room data.
                enterRoom(3);
                break;
            case 152:
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(17);
                EventBus.getDefault().post(deliver);
                break;
        }
        String error = ByteUtils.decodeString(bytes, 4, bytes.length - 4);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showMessage(error);
        }
    }

    /**
     * Reads an 8-byte little-endian long from offset 0.
     */
    public void hotValue(byte[] bytes) {
        long value = ByteUtils.readLongLE(bytes, 0);
        roomHotValueLiveData.setValue(value);
    }

    /**
     * Drops the current user's manager grade to 0 in both the map and the list; nothing is posted
     * when the user is not in the map.
     */
    public void deleteRoomManager() {
        RoomUser user = getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (user == null) {
            return;
        }
        user.setLed(0);
        for (RoomUser roomUser : getRoomUserList()) {
            if (roomUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                roomUser.setLed(0);
                break;
            }
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60037);
        EventBus.getDefault().post(deliver);

    }

    /**
     * The int at offset 8 equal to 1 turns the animation on; any other value turns it off.
     */
    public void phoneAnimation(byte[] bytes) {
        int type = ByteUtils.readIntLE(bytes, 8);
        openNineLiveData.setValue(type == 1);
    }

    public void getEmojiFromUser(byte[] bytes) {
        String result = ByteUtils.decodeString(bytes, 0, bytes.length);
        Emoji emoji = new Emoji(result);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60208);
        deliver.setArg1(emoji);
        EventBus.getDefault().post(deliver);
    }

    /**
     * The new state is stored in preferences under "voice_gift_count" and the event carries no
     * payload, so listeners read the preference.
     */
    public void switchGiftCount(byte[] bytes) {
        int value = ByteUtils.readIntLE(bytes, 4);
        boolean openState = value == 1;
        PrefUtils.putBoolean("voice_gift_count", openState);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60042);
        EventBus.getDefault().post(deliver);
    }

    public void setGiftACcount(byte[] bytes) {
        VoiceGiftCount giftCount = new VoiceGiftCount(bytes);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60045);
        deliver.setArg1(giftCount);
        EventBus.getDefault().post(deliver);
    }

    /**
     * trim removes the trailing NUL padding, since String.trim strips every char at or below a
     * space. The bytes are decoded with the platform default charset.
     */
    public void setLuckWin(byte[] bytes) {
        VoiceLuck luck = new Gson().fromJson(new String(bytes).trim(), VoiceLuck.class);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(20014);
        deliver.setArg1(luck);
        EventBus.getDefault().post(deliver);
    }

    /**
     * The int at offset 4 equal to 1 means auto-up is on.
     */
    public void changeAutoUp(byte[] bytes) {
        int type = ByteUtils.readIntLE(bytes, 4);
        boolean auto = type == 1;
        isOpenAutoUp.setValue(auto);
    }

    /**
     * The sender idx is read from offset 0 and the JSON from offset 4 onward. One 60054 event is
     * posted per PropItem entry, and a parse error stops the remaining entries.
     */
    public void doPrppertyPubicMsg(byte[] bytes) {
        int uid = ByteUtils.readIntLE(bytes, 0);
        String result = ByteUtils.decodeString(bytes, 4, bytes.length - 4);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("PropItem");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                int id = json.getInt("propId");
                int count = json.getInt("PropNum");
                Reward reward = new Reward(id, count);
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(60054);
                deliver.setData(reward);
                deliver.setArg1(uid);
                EventBus.getDefault().post(deliver);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the trimmed text as a plain String under code 60055.
     */
    public void doSystemMessage(byte[] bytes) {
        String message = new String(bytes).trim();
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(60055);
        deliver.setArg1(message);
        EventBus.getDefault().post(deliver);
    }

    /**
     * Posts the parsed VoiceManager object directly, not wrapped in a RoomMessageDeliver.
     */
    public void getAllManager(byte[] bytes) {
        String manager = new String(bytes).trim();
        VoiceManager voiceManager = new Gson().fromJson(manager, VoiceManager.class);
        EventBus.getDefault().post(voiceManager);
    }

    /**
     * A locally known image for the id at offset 0 wins, and the URL in bytes 4 to 260 is only a
     * fallback. The name comes from bytes 260 to 324 and is set before the URL, so URL observers
     * already see the new name.
     */
    public void updateVoiceBg(byte[] bytes) {
        int id = ByteUtils.readIntLE(bytes, 0);
        String bgUrl = VoiceBgManager.getInstance().getBgImage(id);
        bgUrl = TextUtils.isEmpty(bgUrl) ? ByteUtils.decodeString(bytes, 4, 256) : bgUrl;
        String bgName = ByteUtils.decodeString(bytes, 260, 64);
        bgNameLiveData.setValue(bgName);
        bgLiveData.setValue(bgUrl);
    }


    /**
     * Both users must be in the room. Only when the current user is the one followed is a topic
     * chat added to the public chat and posted under 60067.
     */
    public void followChat(byte[] bytes) {
        Log.i("MDY", "followChat---");
        int fromId = ByteUtils.readIntLE(bytes, 0);
        int toId = ByteUtils.readIntLE(bytes, 4);
        RoomUser roomUser = getRoomUserWithId(fromId);
        RoomUser userTo = getRoomUserWithId(toId);
        if (roomUser == null || userTo == null) {
            return;
        }
        if (toId == AppHolder.getInstance().getUserIdx()) {
            Chat chat = new Chat();
            chat.setContent(roomUser.getNickname() + "关注了你，么么哒~");
            chat.setSystemMsg(true);
            chat.setTopic(true);
            addChat(chat);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60067);
            deliver.setArg1(chat);
            EventBus.getDefault().post(deliver);
        }
    }
}
