/*
 * Holds one room kick event as public fields: a result code, the indices and names of the acting
 * and target users, a time value and a reason, with a toString that lists them all for logging.
 */
package com.tg.live.entity;

public class KickRoomUser {

    public int nRes;
    public int nFromUserIdx;
    public String sFromUserName;
    public int nToUserIdx;
    public String sToUserName;
    public int nTime;
    public String reason;

    /**
     * The two name fields are not set here, so they stay null until a caller assigns sFromUserName
     * and sToUserName directly, and toString then prints "null" for them.
     */
    public KickRoomUser(int nRes, int nFromUserIdx, int nToUserIdx, int nTime, String reason) {
        this.nRes = nRes;
        this.nFromUserIdx = nFromUserIdx;
        this.nToUserIdx = nToUserIdx;
        this.nTime = nTime;
        this.reason = reason;
    }

    public KickRoomUser() {
    }

    @Override
    public String toString() {
        return "KickRoomUser [res=" + nRes + ", fromUserIdx=" + nFromUserIdx + ", sFromUserName=" + sFromUserName + ", toUserIdx=" + nToUserIdx + ", sToUserName=" + sToUserName + ", nTime=" + nTime + ", reason=" + reason + "]";
    }

}
