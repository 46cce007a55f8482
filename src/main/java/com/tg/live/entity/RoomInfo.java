/*
 * Holds the live state of one room: the users present, which of them are anchors, admins and
 * singers, and which user fills each video slot. It also records the secondary anchor linked to
 * each main anchor. Users are stored in maps keyed by their idx as a decimal string, and each map
 * has a public counter. Add methods reject null and duplicate users, and every add and delete
 * changes its counter only when the map actually changed. Only addRoomUser is synchronized: the
 * user map is concurrent, the video map is synchronized and the other maps are plain ArrayMaps.
 */
package com.tg.live.entity;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomInfo {
    public int userNum = 0;
    public int anchorNum = 0;
    public int adminNum = 0;
    public int singerNum = 0;//周星数量
    public int singerListNum = 0;//所有選秀的數量。
    public VideoInfo videoInfo;
    public AudioInfo audioInfo;
    public Map<String, UserInfo> mapUserList;
    public Map<String, UserInfo> mapAllAdmin;
    public Map<String, UserInfo> mapAnchorList;
    public Map<Integer, VideoItem> mapAllVideos;
    public Map<String, UserInfo> mapSingerList;
    public ArrayList<UserInfo> listMicList;
    public ArrayList<Integer> listPhoneBind;
    /**
     * This is not final. compereID takes its length from this value when a RoomInfo is built.
     * setCompere and getPosAnchorId check indexes against the current value, while removeCompere
     * checks against the array length.
     */
    public static int SHOW_VIDEO_NUMBER = 12;//视频容器数量。
    public int[] compereID = new int[SHOW_VIDEO_NUMBER];//视频位置map 为-1，则表示无视频占用。
    public Map<Integer, RoomUser> slaveAnchorMap = new HashMap<>();
    public String roomName = null;

    private MutableLiveData<String> roomNameLiveData = new MutableLiveData<>();
    public boolean enableVote=false;
    public List<String> transIpListWithPort = new ArrayList<>();
    public String getRoomName() {
        return roomName;
    }

    /**
     * MutableLiveData.setValue must run on the main thread and throws IllegalStateException
     * otherwise. Writing the public roomName field directly bypasses the LiveData, so observers
     * never see that change.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
        roomNameLiveData.setValue(roomName);
    }

    public RoomInfo(){
        //key 为视频位置, value 为该位置对应的主播
        mapAllVideos = Collections.synchronizedMap(new ArrayMap<Integer, VideoItem>());
        videoInfo = new VideoInfo();
        audioInfo = new AudioInfo();
        mapUserList = new ConcurrentHashMap<String, UserInfo>();
        mapAllAdmin = new ArrayMap<String, UserInfo>();
        mapAnchorList = new ArrayMap<String, UserInfo>();//麥上用戶
        mapSingerList =  new ArrayMap<String, UserInfo>();
        listMicList = new ArrayList<UserInfo>();
        listPhoneBind = new ArrayList<>();
        //初始化为-1
        for(int i = 0;i<SHOW_VIDEO_NUMBER;i++){
            compereID[i] = -1;
        }
    }
    //將用戶加入到房間
    public synchronized boolean addRoomUser(UserInfo u){
        // Returns true only when the user was new; a null user, or one whose idx key is already
        // present, leaves both the map and userNum unchanged.
        if(u != null){
            UserInfo mU = mapUserList.get(String.valueOf(u.getIdx()));
            if(mU == null){///如果之前没有
                mapUserList.put(String.valueOf(u.getIdx()), u);
                userNum++;
                return true;
            }
        }
        return false;
    }

    // 删除用户 如果当前操作成功 且删除后 返回了用户信息 则userNum -1
    public boolean deleteUser(int idx){
        Object o = mapUserList.remove(String.valueOf(idx));
        if(o!=null){
            userNum--;
        }
        return false;//这里最终返回false
    }

    /**
     * Same pattern as addRoomUser, applied to mapAnchorList and anchorNum but without
     * synchronization; it returns true only for a new non-null user.
     */
    public boolean addAnchor(UserInfo u){
        boolean b = false;
        if(u != null){
            UserInfo mU = mapAnchorList.get(String.valueOf(u.getIdx()));//在map中查找用户信息
            if(mU == null){
                mapAnchorList.put(String.valueOf(u.getIdx()), u);
                anchorNum++;
                b = true;
            }
        }
        return b;
    }

    public MutableLiveData<String> getRoomNameLiveData() {
        return roomNameLiveData;
    }

    public void setRoomNameLiveData(MutableLiveData<String> roomNameLiveData) {
        this.roomNameLiveData = roomNameLiveData;
    }

    /**
     * userId must be the decimal form of the idx to match the keys written by addAnchor; the
     * result is false whether or not an entry was removed.
     */
    public boolean deleteAnchor(String userId){
        Object o = mapAnchorList.remove(userId);
        if(o!=null){
            anchorNum--;
        }
        return false;
    }

    public boolean addAdmin(UserInfo u){
        boolean b = false;
        if(u != null){
            UserInfo mU = mapAllAdmin.get(String.valueOf(u.getIdx()));
            if(mU == null){
                mapAllAdmin.put(String.valueOf(u.getIdx()), u);
                adminNum++;
                b = true;
            }
        }
        return b;
    }

    /**
     * Returns false in every case, so check adminNum or mapAllAdmin to see whether an entry was
     * removed.
     */
    public boolean deleteAdmin(int idx){
        Object o = mapAllAdmin.remove(String.valueOf(idx));
        if(o!=null){
            adminNum--;
        }
        return false;
    }

    public boolean addSinger(UserInfo u){
        boolean b = false;
        if(u != null){
            UserInfo mU = mapSingerList.get(String.valueOf(u.getIdx()));
            if(mU == null){
                //如果不为1000-1900之间， 直接增加列表。 否则增加列表同时 增加数量。
                mapSingerList.put(String.valueOf(u.getIdx()), u);
                b = true;
                // Example: a weekStar of 1500 raises both singerListNum and singerNum, while 999
                // or 1900 raises only singerListNum.
                if(u.getWeekStar()<1000 || u.getWeekStar()>= 1900){
                    singerListNum++;
                }else{
                    singerListNum++;
                    singerNum ++;
                }
            }
        }
        return b;
    }

    /**
     * singerListNum drops for every removed entry, while singerNum drops only when weekStar lies
     * in 1000 to 1899, matching addSinger.
     */
    public boolean deleteSinger(int idx){
        UserInfo o = mapSingerList.remove(String.valueOf(idx));
        if(o!=null){
            singerListNum--;
            if(o.getWeekStar()>=1000 && o.getWeekStar()<1900){
                singerNum--;
            }
        }
        return false;
    }

    /**
     * Stores userId in slot i and returns i. It returns -1 when i lies outside 0 to
     * SHOW_VIDEO_NUMBER-1, or when the slot already holds that user. Example: with compereID[3] =
     * 57, setCompere(57, 3) returns -1 and setCompere(60, 3) returns 3. Other slots holding the
     * same user are not cleared.
     */
    public int setCompere(int userId,int i){
        if (i >=0 && i<SHOW_VIDEO_NUMBER && compereID[i]!=userId){
            compereID[i] = userId;                               //当前存储之前先校验是否相同ID
            return i;
        }
        return -1;
    }

    /**
     * Returns 0 for an out-of-range position but -1 for an in-range empty slot, so callers can
     * tell the two cases apart.
     */
    public int getPosAnchorId(int position) {
        if (position < 0 || position >= SHOW_VIDEO_NUMBER) {
            return 0;
        }
        return compereID[position];
    }

    /**
     * Clears only the lowest-index slot holding userId and returns that index, or -1 when no slot
     * holds it; a user set into two slots needs two calls.
     */
    public int removeCompere(int userId){
        for(int i = 0;i<compereID.length;i++){
            if(compereID[i] == userId){
                compereID[i] = -1;
                return i;
            }
        }
        return -1;
    }

    /**
     * Wraps u in a RoomUser tagged with its main anchor id. Either overload replaces any earlier
     * secondary anchor stored for that main anchor.
     */
    public void setSlaveCompereID(int mainAnchorId, UserInfo u) {
        RoomUser user = new RoomUser(u);
        user.setMainAnchorId(mainAnchorId);
        slaveAnchorMap.put(mainAnchorId, user);
    }

    public void setSlaveCompereID(int mainAnchorId, RoomUser user) {
        slaveAnchorMap.put(mainAnchorId, user);
    }

    /**
     * Stores null rather than removing the key, so afterwards containsKey stays true and get
     * returns null for this main anchor.
     */
    public void removeSlaveCompere(int mainAnchorId) {
        slaveAnchorMap.put(mainAnchorId, null);
    }

    /**
     * idx is turned into the same decimal string key that addRoomUser uses; the result is null
     * when that user is not in the room.
     */
    public UserInfo getUser(int idx){
        return mapUserList.get(String.valueOf(idx));
    }
}
