/*
 * Holds the client-side state of one live room: the chosen transfer server address, default
 * capture and audio settings, user and anchor lists, public chat history, and first-in-first-out
 * queues of red packets and VIP entrants. setRoomVideoTransIp must run before copyUserList or
 * resetPcList, because resetPcList reads room.isMobileRoom() and room is null until then.
 * copyUserList fills roomUserList and userIndexMap from a RoomInfo, and resetPcList then looks up
 * up to three PC anchors in that map. Lists are created lazily and mutated in place, so callers
 * that get them through getters share the same instances.
 */
package com.tg.live.entity;

import androidx.collection.ArrayMap;

import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.manager.HostIpResolver;
import com.tg.live.manager.ServerSelector;
import com.tg.live.util.FileUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.util.PrefUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

public class MobileRoom implements Serializable {

    private RoomUser publicAnchor;
    private Room room;

    private List<EventRedPacket> redPacketList;
    private String redPacketName;
    private String redPacketPhoto;

    private List<String> transIpList;
    private String transIP;
    private int watchAnchorId;
    private int voiceAnchorId;
    private int watchGoodId;//快速直播 视频商品id
    private VideoInfo videoInfo = new VideoInfo();
    private AudioInfo audioInfo;
    private List<RoomUser> chatUserList;
    private List<RoomUser> roomUserList;
    private List<RoomUser> vipUserList;
    private Map<String, RoomUser> userIndexMap;
    private List<RoomUser> anchorList;
    private List<RoomUser> pcAnchorList;
    /**
     * Replaced by resetPcList with RoomInfo's own map, so both objects share one instance. Values
     * can be null after removeSlaveCompere, which is why getMainAnchor skips nulls.
     */
    public Map<Integer, RoomUser> slaveAnchorMap = new HashMap<>();
    private List<Chat> publicChatList;

    private boolean isUp;
    private boolean isOpenKeyBoard;
    private boolean isLive;

    private int currentVideo;
    private boolean forbidPublicChat;

    public int getWatchGoodId() {
        return watchGoodId;
    }

    public void setWatchGoodId(int watchGoodId) {
        this.watchGoodId = watchGoodId;
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketPhoto() {
        return redPacketPhoto;
    }

    public void setRedPacketPhoto(String redPacketPhoto) {
        this.redPacketPhoto = redPacketPhoto;
    }

    public boolean isOpenKeyBoard() {
        return isOpenKeyBoard;
    }

    public void setOpenKeyBoard(boolean openKeyBoard) {
        isOpenKeyBoard = openKeyBoard;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * Stores the room and, for mobile rooms only, fills transIpList with "ip:port" strings.
     * Addresses resolved from the room's DNS name take priority, and the first one is chosen.
     * Otherwise the semicolon-separated list for the selected server line is used and one entry is
     * picked at random. Entries are appended to whatever the list already holds; clearRoomData
     * empties it. For a non-mobile room, only room is set and the list is created empty.
     */
    public void setRoomVideoTransIp(Room room) {
        this.room = room;
        if (transIpList==null){
            transIpList = new ArrayList<>();
        }
        if (room.isMobileRoom()) {
            List<String> ips = HostIpResolver.getInstance().getAddresses(room.getDns());
            if (ips != null) {
                for (String ip : ips) {
                    transIpList.add(ip + ":" + room.getTrnasPort());
                }
            }
            // Quick video display is switched on only when at least one address was found. If none
            // is found, transIP keeps its previous value.
            if (transIpList.size() > 0) {
                room.setQuickShowVideo(true);
                transIP = transIpList.get(0);
                room.setTransIpWithPort(transIP);
            } else {
                // The three checks compare the same server index against 0, 2 and 1, so at most
                // one list is used. For example, commonIps "x;y" with port 8000 gives "x:8000" and
                // "y:8000".
                if (ServerSelector.getInstance().getServerIndex() == 0 && room.getCommonIps()!=null) {
                    String[] ips1 = room.getCommonIps().split(";");
                    for (int i = 0; i < ips1.length; i++) {
                        transIpList.add(ips1[i] + ":" + room.getTrnasPort());
                    }
                }
                if (ServerSelector.getInstance().getServerIndex() == 2 && room.getCmccIps()!=null) {
                    String[] ips2 = room.getCmccIps().split(";");
                    for (int i = 0; i < ips2.length; i++) {
                        transIpList.add(ips2[i] + ":" + room.getTrnasPort());
                    }
                }
                if (ServerSelector.getInstance().getServerIndex() == 1 && room.getCncIps()!=null) {
                    String[] ips3 = room.getCncIps().split(";");
                    for (int i = 0; i < ips3.length; i++) {
                        transIpList.add(ips3[i] + ":" + room.getTrnasPort());
                    }
                }
                if (transIpList.size() > 0) {
                    room.setQuickShowVideo(true);
                    // nextInt(size) returns a value from 0 to size-1. With two fallback entries,
                    // each has an equal chance of becoming transIP.
                    transIP = transIpList.get(new Random().nextInt(transIpList.size()));
                    room.setTransIpWithPort(transIP);
                }
            }
        }
    }

    public List<String> getTransIpList() {
        return transIpList;
    }

    public void setTransIpList(List<String> transIpList) {
        this.transIpList = transIpList;
    }

    /**
     * Seeds default capture settings of 360x640 at 8 frames with bit rate 80, and audio of 32000
     * samples, 1 channel, 16 bits, bit rate 48000 and buffer time 1000. These values stay in
     * effect until the getters' callers overwrite the shared VideoInfo and AudioInfo objects.
     */
    public MobileRoom() {

        videoInfo.nCodecType = 0;

        videoInfo.nCapWidth = 360;
        videoInfo.nCapHeight = 640;

        videoInfo.nCapFrame = 8;

        videoInfo.nBitRate = 80;

        audioInfo = new AudioInfo();
        audioInfo.nCodecType = 7;
        audioInfo.nSample = 32000;
        audioInfo.nChannels = 1;
        audioInfo.nBitSample = 16;
        audioInfo.nBitRate = 48000;
        audioInfo.bOpenAudio = 1;
        audioInfo.nSetBufferTime = 1000;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }
    //处理红包
    public void addRedPacket(EventRedPacket redPacket) {
        if (redPacketList == null)
            redPacketList = new ArrayList<>();
        redPacketList.add(redPacket);
    }

    /**
     * Returns the oldest queued red packet and removes it, or null when the queue is empty or was
     * never created. remove(Object) takes out the first equal element, which is the head just
     * read.
     */
    public EventRedPacket getNextRedPacket() {
        EventRedPacket redPacket = null;
        if (redPacketList != null && redPacketList.size() > 0) {
            redPacket = redPacketList.get(0);
            redPacketList.remove(redPacket);
        }
        return redPacket;
    }
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getTransIP() {
        return transIP;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public int getVoiceAnchorId() {
        return voiceAnchorId;
    }

    public void setVoiceAnchorId(int voiceAnchorId) {
        this.voiceAnchorId = voiceAnchorId;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    /**
     * Creates the list on first use; the returned list is the live field, not a copy.
     */
    public List<RoomUser> getRoomUserList() {
        if (roomUserList == null)
            roomUserList = new ArrayList<>();
        return roomUserList;
    }

    public Map<String, RoomUser> getUserIndexMap() {
        if (userIndexMap == null)
            userIndexMap = new ArrayMap<>();
        return userIndexMap;
    }

    public List<RoomUser> getAnchorList() {
        if (anchorList == null)
            anchorList = new ArrayList<>();
        return anchorList;
    }

    /**
     * Returns the idx of the first anchor whose main mic is set, or 0 when there is none. Unlike
     * getAnchorList, it does not create anchorList, so that list must already exist.
     */
    public int getMainAnchorIdx() {
        int idx = 0;
        for (RoomUser user : anchorList) {
            if (user.isMainMic()) {
                idx = user.getIdx();
                break;
            }
        }
        return idx;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    public List<Chat> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        return publicChatList;
    }

    /**
     * addChat appends, so the last element is the newest chat. Returns null for a missing or empty
     * list.
     */
    public Chat findLastChat() {
        if (ListUtils.isEmpty(publicChatList)) {
            return null;
        }
        return publicChatList.get(publicChatList.size() - 1);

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
     * Mirrors the flag into the AppHolder singleton, so app-wide code and this room agree on the
     * live state.
     */
    public void setLive(boolean live) {
        AppHolder.getInstance().setLive(live);
        isLive = live;
    }

    public int getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(int currentVideo) {
        this.currentVideo = currentVideo;
    }

    public boolean isForbidPublicChat() {
        return forbidPublicChat;
    }

    public void setForbidPublicChat(boolean forbidPublicChat) {
        this.forbidPublicChat = forbidPublicChat;
    }

    /**
     * 复制RoomInfo 里面的用户列表
     *
     * @param roomInfo
     */
    public void copyUserList(RoomInfo roomInfo) {

        // resetPcList, called below, reads userIndexMap and anchorList, so both must exist before
        // it runs.
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        if (userIndexMap == null) {
            userIndexMap = new ArrayMap<>();
        }
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        // The loop walks a copy of the RoomInfo user map. Null entries are skipped. Existing
        // entries in roomUserList are not cleared, so calling this twice without clearRoomData
        // duplicates users in the list while the map keeps only the latest object per key.
        Map<String, UserInfo> map = new ArrayMap<>();
        map.putAll(roomInfo.mapUserList);

        for (UserInfo userInfo : map.values()) {
            if (userInfo == null) {
                continue;
            }
            RoomUser user = new RoomUser(userInfo);
            roomUserList.add(user);
            // The key is the idx as a decimal string, for example 1234 becomes "1234". This
            // matches the String.valueOf lookup in resetPcList.
            userIndexMap.put(user.getIdx() + "", user);
        }
        resetPcList(roomInfo);
        sortUserList();


    }
    /**
     * Uses a linear scan. A null list is first replaced by an empty one, so the answer is then
     * false.
     */
    public boolean isInPcList(int useridx) {
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        for (RoomUser user : pcAnchorList) {
            if (useridx == user.getIdx()) {
                return true;
            }
        }
        return false;
    }

    public void resetPcList(RoomInfo roomInfo) {
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        // Takes the previous PC anchors out of anchorList before the slots are rebuilt, so
        // repeated resets do not stack them.
        anchorList.removeAll(pcAnchorList);
        pcAnchorList.clear();
        // Reads compereID slots 0 to 2. An id with no user in userIndexMap is skipped, which
        // leaves a gap that the padding below fills.
        for (int i = 0; i < 3; i++) {
            int useridx = roomInfo.compereID[i];
            RoomUser user = userIndexMap.get(String.valueOf(useridx));
            if (user != null) {
                // Type 0 is what getMobileAnchorList filters out, keeping these PC anchors out of
                // the mobile list.
                user.setOnline(1);
                user.setUserType(0);
                pcAnchorList.add(user);
            }
        }
        // Pads to three slots with blank RoomUser placeholders, but only when at least one anchor
        // was found. One found gives two placeholders; none found leaves the list empty, and
        // addNewPcAnchor pads it later.
        if (pcAnchorList.size() < 3) {
            for (int i = pcAnchorList.size(); i < 3; i++) {
                if (pcAnchorList.size() != 0) {
                    pcAnchorList.add(new RoomUser());
                }
            }
        }
        slaveAnchorMap = roomInfo.slaveAnchorMap;
        // For non-mobile rooms, the PC slots, placeholders included, go to the front of anchorList
        // in slot order. Mobile rooms keep them out of that list.
        if (!room.isMobileRoom()) {
            anchorList.addAll(0, pcAnchorList);
        }
    }

    /**
     * Returns null both for an absent key and for a key cleared by removeSlaveCompere.
     */
    public RoomUser getMergeAnchor(int anchorid) {
        return slaveAnchorMap.get(anchorid);
    }

    /**
     * Finds the slave entry whose idx equals anchorid and returns its main PC anchor from
     * pcAnchorList. It returns null when no entry matches, when the main anchor id is 0, or when
     * that id is not in pcAnchorList. Only the first matching entry is considered.
     */
    public RoomUser getMainAnchor(int anchorid) {

        for (RoomUser user : slaveAnchorMap.values()) {
            if (user==null){
                continue;
            }
            if (user.getIdx() == anchorid) {
                int pcAnchorId = user.getMainAnchorId();
                return pcAnchorId == 0 ? null : getPcAnchorWithId(pcAnchorId);
            }
        }

        return null;
    }

    /**
     * Orders users by effective level descending, then grand level descending, then idx ascending.
     * Levels 36 and 130 count as 10. For example, levels 130, 12 and 5 become 10, 12 and 5, giving
     * the order 12, 130, 5. The logged-in user is then moved to the front.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (o1, o2) -> {
                int level1 = o1.getLevel() != 36 && o1.getLevel() != 130 ? o1.getLevel() : 10;
                int level2 = o2.getLevel() != 36 && o2.getLevel() != 130 ? o2.getLevel() : 10;
                int ret = Integer.valueOf(level2).compareTo(level1);
                if (ret == 0) {
                    ret = Integer.valueOf(o2.getGrandLevel()).compareTo(o1.getGrandLevel());
                }
                if (ret == 0) {
                    ret = Integer.valueOf(o1.getIdx()).compareTo(o2.getIdx());
                }
                return ret;
            });
            //将自己置顶
            int useridx = AppHolder.getInstance().loginUser.getIdx();
            RoomUser self = null;
            ListIterator<RoomUser> iterator = roomUserList.listIterator();
            while (iterator.hasNext()) {
                RoomUser old = iterator.next();
                if (old.getIdx() == useridx) {
                    iterator.remove();
                    self = old;
                }
            }
            if (self != null)
                roomUserList.add(0, self);
        }
    }

    public void sortAnchorList() {
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, RoomUser::compare);
        }
    }

    /**
     * 清除房间数据
     */
    public void clearRoomData() {

        // Leaves room, pcAnchorList, slaveAnchorMap, chats and the queues untouched. Emptying
        // transIpList lets the next setRoomVideoTransIp start without stale addresses.
        if (roomUserList != null) {
            roomUserList.clear();
        }
        if (userIndexMap != null) {
            userIndexMap.clear();
        }
        if (anchorList != null) {
            anchorList.clear();
        }
        if (transIpList!=null){
            transIpList.clear();
        }
    }

    /**
     * 通知聊天内容
     *
     * @param chat
     */
    public boolean addChat(Chat chat) {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }

        // && binds tighter than ||, so filtering applies when the room is live with talk filtering
        // on, or whenever the "message_filter" preference is true.
        if (isLive && LiveActionStatus.isFilterTalk || PrefUtils.getBoolean("message_filter", false)) {
            int myIdx = AppHolder.getInstance().getUserIdx();
            // While filtering, only these chats are kept: red packet, system, like, reward,
            // user-enter and gift messages, and any chat from or to oneself or the watched anchor.
            // All other chats are dropped, and the method returns false.
            if (chat.isRedPacket()||chat.isSystemMsg() || chat.isLikeMsg() || chat.isRewardMsg() || chat.isUserEnterMsg() ||
                    chat.getFromUserIdx() == myIdx || chat.getToUserIdx() == myIdx ||
                    chat.getFromUserIdx() == watchAnchorId || chat.getToUserIdx() == watchAnchorId || chat.isGiftMsg()) {
                publicChatList.add(chat);
                // Caps history at 100 entries. The 101st add drops index 0, the oldest chat.
                if (publicChatList.size() > 100) {
                    publicChatList.remove(0);
                }
                return true;
            } else {
                return false;
            }
        } else {
            publicChatList.add(chat);
            if (publicChatList.size() > 100) {
                publicChatList.remove(0);
            }
            return true;
        }
    }

    /**
     * 礼物的展示时长（毫秒）
     *
     * @param gift
     * @return
     */
    public static int getGiftShowTime(Gift gift) {
        // Returns 0 for no gift, 1500 for end counts up to 99 and 3000 above that. For example, 99
        // gives 1500 and 100 gives 3000.
        if (gift == null) {
            return 0;
        }
        if (gift.getEndNum() <= 99) {
            return 1500;
        } else {
            return 3000;
        }

    }
    /**
     * Returns null until isInPcList or resetPcList has created the list.
     */
    public List<RoomUser> getPcAnchorList() {
        return pcAnchorList;
    }

    /**
     * Linear scan by idx; returns the first match or null.
     */
    public RoomUser getAnchorWithId(int userId) {
        if (anchorList != null) {
            for (RoomUser user : anchorList) {
                if (user.getIdx() == userId) {
                    return user;
                }
            }
        }
        return null;

    }

    public RoomUser getRoomUserWithId(int userId) {
        if (roomUserList != null) {
            for (RoomUser user : roomUserList) {
                if (user.getIdx() == userId) {
                    return user;
                }
            }
        }
        return null;

    }

    /**
     * Placeholder slots also take part in the scan, which is how addNewPcAnchor finds a free slot
     * by looking up idx 0.
     */
    public RoomUser getPcAnchorWithId(int userId) {
        if (pcAnchorList != null) {
            for (RoomUser user : pcAnchorList) {
                if (user.getIdx() == userId) {
                    return user;
                }
            }
        }
        return null;

    }

    /**
     * Appends to the FIFO queue that getNextVipUser drains from the head.
     */
    public void addVipUser(RoomUser user) {
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        vipUserList.add(user);
    }

    public RoomUser getNextVipUser() {
        RoomUser user = null;
        if (vipUserList != null && vipUserList.size() > 0) {
            user = vipUserList.get(0);
            vipUserList.remove(user);
        }
        return user;
    }

    /**
     * Resolves the "head_gift" storage folder in the app's storage area through FileUtils.
     */
    private String getGiftHeadPath() {
        return FileUtils.getStorageFile(AppHolder.getInstance(), "head_gift")
                .getAbsolutePath(); //礼物图片的存储位置
    }

    /**
     * Swaps the slots of the currently watched PC anchor and userId, then makes userId the watched
     * anchor. Returns false with nothing changed if either one is not in pcAnchorList.
     */
    public boolean swapAnchor(int userId) {
        RoomUser swaped = getPcAnchorWithId(watchAnchorId);
        RoomUser beSwaped = getPcAnchorWithId(userId);

        if (swaped != null && beSwaped != null && pcAnchorList != null) {
            int oldPos = pcAnchorList.indexOf(swaped);
            int newPos = pcAnchorList.indexOf(beSwaped);
            Collections.swap(pcAnchorList, oldPos, newPos);
            watchAnchorId = userId;
            return true;
        }
        return false;
    }

    /**
     * Puts the user into the first empty placeholder slot (idx 0). An empty list is first padded
     * with three placeholders; if all slots are taken, indexOf gives -1 and set throws.
     */
    public void addNewPcAnchor(RoomUser user) {
        // Adding an anchor that is already present does nothing. pcAnchorList must already exist,
        // for example from resetPcList or isInPcList.
        RoomUser hasAnchor = getPcAnchorWithId(user.getIdx());
        if (hasAnchor != null) {
            return;
        }
        if (pcAnchorList.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                pcAnchorList.add(new RoomUser());
            }
        }
        hasAnchor = getPcAnchorWithId(0);
        int pos = pcAnchorList.indexOf(hasAnchor);
        pcAnchorList.set(pos, user);

    }

    /**
     * Replaces the anchor with a fresh placeholder instead of removing it, so the other anchors
     * keep their slot positions. An unknown idx is ignored.
     */
    public void delPcAnchor(int idx) {
        RoomUser hasAnchor = getPcAnchorWithId(idx);
        if (hasAnchor != null) {
            int pos = pcAnchorList.indexOf(hasAnchor);
            pcAnchorList.set(pos, new RoomUser());
        }
    }

    /**
     * Keeps the key but maps it to null. getMergeAnchor then returns null and getMainAnchor skips
     * the entry. The change also shows in RoomInfo, because the map is shared.
     */
    public void removeSlaveCompere(int anchorIndex) {
        slaveAnchorMap.put(anchorIndex,null);
    }

    /**
     * Works on a copy of anchorList and drops users of type 0, which is the type resetPcList gives
     * PC anchors. Removing items from the result leaves anchorList unchanged.
     */
    public List<RoomUser> getMobileAnchorList() {
        final List<RoomUser> roomUserList = new ArrayList<>(getAnchorList());
        Iterator iterator = roomUserList.iterator();
        while (iterator.hasNext()){
            RoomUser user  = (RoomUser) iterator.next();
            if (user.getUserType()==0){
                iterator.remove();
            }
        }
        return roomUserList;
    }
}
