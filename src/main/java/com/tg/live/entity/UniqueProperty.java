/*
 * Decodes one fixed-layout binary record into ints and strings in the constructor, then exposes
 * the values only through getters, so an instance never changes after construction.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class UniqueProperty {
    private int nItemIndex;
    private int nNum;
    private int nCash;
    private int nFromUserID;
    private int nToUserID;
    private String szUserName;
    private String szRecUserName;
    private String szDate;
    private String szFromHead;
    private int nFromGrade;
    private int nFromLevel;
    private int nFromSex;

    /**
     * Fields sit back to back: five ints at 0 to 16, two 50-byte GB2312 strings at 20 and 70, a
     * 12-byte string at 120, a 200-byte string at 132, then three ints at 332, 336 and 340. The
     * offsets add up as 20+50=70, 70+50=120, 120+12=132 and 132+200=332, so value must hold at
     * least 344 bytes.
     */
    public UniqueProperty(byte[] value) {
        nItemIndex = ByteUtils.readIntLE(value, 0);
        nNum = ByteUtils.readIntLE(value, 4);
        nCash = ByteUtils.readIntLE(value, 8);
        nFromUserID = ByteUtils.readIntLE(value, 12);
        nToUserID = ByteUtils.readIntLE(value, 16);
        szUserName = ByteUtils.decodeString(value, 20, 50, "GB2312");
        szRecUserName = ByteUtils.decodeString(value, 70, 50, "GB2312");
        szDate = ByteUtils.decodeString(value, 120, 12);
        szFromHead = ByteUtils.decodeString(value, 132, 200);
        nFromGrade = ByteUtils.readIntLE(value, 332);
        nFromLevel = ByteUtils.readIntLE(value, 336);
        nFromSex = ByteUtils.readIntLE(value, 340);
    }

    public int getnItemIndex() {
        return nItemIndex;
    }

    public int getnNum() {
        return nNum;
    }

    public int getnCash() {
        return nCash;
    }

    public int getnFromUserID() {
        return nFromUserID;
    }

    public int getnToUserID() {
        return nToUserID;
    }

    public String getSzUserName() {
        return szUserName;
    }

    public String getSzRecUserName() {
        return szRecUserName;
    }

    public String getSzDate() {
        return szDate;
    }

    public String getSzFromHead() {
        return szFromHead;
    }

    public int getnFromGrade() {
        return nFromGrade;
    }

    public int getnFromLevel() {
        return nFromLevel;
    }

    public int getnFromSex() {
        return nFromSex;
    }
}
