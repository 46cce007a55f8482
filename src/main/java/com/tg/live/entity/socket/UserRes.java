/*
 * Decodes a user record by walking a running offset through packed little-endian fields of 1, 2 or
 * 4 bytes and fixed-length strings. The name, sex and area strings are decoded as GBK. The wire
 * order differs from the field declarations, so each read's position comes only from the sum of
 * the increments before it.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UserRes {
    public String username;
    public int userIdx;
    public byte byHaveCamera;  //是否在视频
    public byte byUserGuest;   // 是否游客
    public String sex;
    public int level;
    public int leader;
    public int cash;
    public int webLevel;
    public int stopTalk;  //是否在禁言
    public int blackListInfo; //是否黑名单
    public int rankLevel;
    public int n1Vs1;
    public int videoApprove;
    public int isWork;
    public String photo;

    public int familyBadge;
    public int goodId;
    public int nMoonMedal;
    public int nActivMedal;

    public int sealIndex;
    public int luckyIndex;

    public int shortLevel;

    public String area;
    public String birthday;
    public int cardIndex;
    public int clientType;

    /**
     * The widths are summed by hand. Changing any increment moves all following fields, and the
     * final int is read at offset 356.
     */
    public void fillBuffer(byte[] buffer) {
        int offset = 0;
        username = ByteUtils.decodeString(buffer, offset, 20, "GBK");
        offset += 20;

        userIdx = ByteUtils.readIntLE(buffer, offset);
        offset += 4;

        byHaveCamera = buffer[offset];
        offset += 1;

        byUserGuest = buffer[offset];
        offset += 1;

        sex = ByteUtils.decodeString(buffer, offset, 2, "GBK");
        offset += 2;

        level = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        leader = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        cash = ByteUtils.readIntLE(buffer, offset);
        offset += 4;

        webLevel = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        stopTalk = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        // Only the first byte of this 4-byte slot is read; the other three are stepped over.
        blackListInfo = buffer[offset];
        offset += 4;

        rankLevel = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        n1Vs1 = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        videoApprove = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        // sealIndex, luckyIndex and familyBadge sit here on the wire, after videoApprove, unlike
        // their place in the declarations.
        sealIndex = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        luckyIndex = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        familyBadge = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        area = ByteUtils.decodeString(buffer, offset, 16, "GBK");
        offset += 16;

        // birthday and photo use the two-argument decodeString, without the GBK charset passed for
        // the other strings.
        birthday = ByteUtils.decodeString(buffer, offset, 10);
        offset += 10;

        cardIndex = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        clientType = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        // isWork is read between clientType and the 256-byte photo, not where it is declared.
        isWork = ByteUtils.readShortLE(buffer, offset);
        offset += 2;

        photo = ByteUtils.decodeString(buffer, offset, 256);
        offset += 256;

        goodId = ByteUtils.readIntLE(buffer, offset);
        offset += 4;

        nMoonMedal = ByteUtils.readIntLE(buffer, offset);
        offset += 4;

        nActivMedal = ByteUtils.readIntLE(buffer, offset);
        offset += 4;

        // This last int ends the record at byte 360, so the buffer must hold at least 360 bytes.
        shortLevel = ByteUtils.readIntLE(buffer, offset);
    }
}
