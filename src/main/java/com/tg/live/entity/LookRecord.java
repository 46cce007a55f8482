/*
 * Viewing-history record for a room. toRoom turns it into a Room and also copies the stream state
 * and address inherited from BaseRoomData. getVideotype reduces the stored code to "0", "1" or
 * "2", and toRoom uses that result to decide whether the room is a mobile room.
 */
package com.tg.live.entity;

public class LookRecord extends BaseRoomData {

    private int useridx;
    private int anchoridx;
    private String watchtime;
    private int level;
    private String myname;
    private String myphoto;
    private int mysex;
    private int grade;
    private int roomid;
    private int serverid;
    private int isfollow;
    private String videotype;

    private String mytitle;

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    /**
     * The icon comes from myphoto and the title from mytitle. A room counts as mobile only when
     * the derived type is "1", which means a stored videotype of "1100" or "2100".
     */
    public Room toRoom() {
        Room room = new Room();
        room.setRoomId(roomid);
        room.setTitle(mytitle);
        room.setIcon(myphoto);
        room.setAnchorIdx(anchoridx);
        room.setMobileRoom("1".equals(getVideotype()));
        room.setRtmpstate(getRtmpstate());
        room.setRtmpaddress(getRtmpaddress());
        return room;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public String getWatchtime() {
        return watchtime;
    }

    public void setWatchtime(String watchtime) {
        this.watchtime = watchtime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMyname() {
        return myname;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public void setMyphoto(String myphoto) {
        this.myphoto = myphoto;
    }

    public int getMysex() {
        return mysex;
    }

    public void setMysex(int mysex) {
        this.mysex = mysex;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Maps the raw code to a string: "1100" or "2100" give "1", any other non-empty code such as
     * "3000" gives "2", and an empty string gives "0". A null videotype throws
     * NullPointerException at length().
     */
    public String getVideotype() {
        if (videotype.length() > 0) {
            if (videotype.equals("1100") || videotype.equals("2100")) {
                return String.valueOf(1);
            }
            return String.valueOf(2);
        }
        return String.valueOf(0);
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
}
