/*
 * Decodes the logged-in user's profile and account flags from a login reply with a fixed layout:
 * ints every 4 bytes, strings in fixed slots and one long. Only nickname names its charset, UTF-8;
 * the other strings use decodeString without one.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class LoginUserInfo {
    public int idx;
    public String nickname;
    public int level;
    public int fansNum;
    public int followNum;
    public String photo;
    public int sex;
    public int phoneType;
    public long cash;
    public String userId;
    public int res;
    public int tokenTime;
    public int gradeLevel;
    public int signStatus;
    public int isBeijingIP;
    public int isAllowSendAll;
    public int isVisitor;
    public int isChatLimitIP;
    public int isNew;
    public int isCer;
    public String cerNo;
    public int phoneBind;
    public int isSinger;

    public void fillBuffer(byte data[]) {
        idx = ByteUtils.readIntLE(data, 0);
        nickname = ByteUtils.decodeString(data, 4, 64, "UTF-8");
        level = ByteUtils.readIntLE(data, 68);
        fansNum = ByteUtils.readIntLE(data, 72);
        followNum = ByteUtils.readIntLE(data, 76);
        photo = ByteUtils.decodeString(data, 80, 200);
        sex = ByteUtils.readIntLE(data, 280);
        phoneType = ByteUtils.readIntLE(data, 284);
        // cash spans 288 to 295, so userId starts at 296 and its 64 bytes end at 360, where res
        // begins.
        cash = ByteUtils.readLongLE(data, 288);
        userId = ByteUtils.decodeString(data, 296, 64);
        res = ByteUtils.readIntLE(data, 360);
        tokenTime = ByteUtils.readIntLE(data, 364);
        gradeLevel = ByteUtils.readIntLE(data, 368);
        signStatus = ByteUtils.readIntLE(data, 372);
        isBeijingIP = ByteUtils.readIntLE(data, 376);
        isAllowSendAll = ByteUtils.readIntLE(data, 380);
        isVisitor = ByteUtils.readIntLE(data, 384);
        isChatLimitIP = ByteUtils.readIntLE(data, 388);
        isNew = ByteUtils.readIntLE(data, 392);
        isCer = ByteUtils.readIntLE(data, 396);
        // cerNo takes 20 bytes from 400, which leaves phoneBind at 420 and isSinger at 424, the
        // last field read.
        cerNo = ByteUtils.decodeString(data, 400, 20);
        phoneBind = ByteUtils.readIntLE(data, 420);
        isSinger = ByteUtils.readIntLE(data, 424);
    }
}
