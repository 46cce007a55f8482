/*
 * Holds one emoji message, its sender and up to three numbers, built either from a JSON string or
 * from a little-endian byte buffer. The JSON form also carries the sender's badge values, which
 * Chat reads through these getters when its own isEmoji flag is set. The binary form fills count
 * but leaves every badge value at 0. In the other direction, the JSON form never sets count. The
 * display fields emojiSvga, isStatic and isPlay are set only through setters.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tg.live.util.ByteUtils;

import java.io.Serializable;

public class Emoji implements Serializable {
    private int fromidx;
    private int emojidx;
    private int type;
    /**
     * Both constructors write at most nums.length entries, so at most three values are read unless
     * setNums replaces the array.
     */
    private int[] nums = new int[3];
    private int count;
    private String emojiSvga;
    private boolean isStatic;
    private boolean isPlay;

    public int getPaymedel() {
        return paymedel;
    }

    private int paymedel;

    /**
     * Returns a boolean rather than the index: true when the stored short index is positive, as
     * Chat.getIsSpecialNum expects.
     */
    public boolean getnShortIdx() {
        return nShortIdx > 0;
    }

    public void setnShortIdx(int nShortIdx) {
        this.nShortIdx = nShortIdx;
    }

    private int nShortIdx;
    private int nMoonMedal;
    private int nActivityMedal;
    private int nShortLevel;

    public Emoji() {
    }

    /**
     * getIntValue yields 0 for missing keys. Note that the activity medal arrives under the key
     * "nActivMedal" and is stored in nActivityMedal.
     */
    public Emoji(String jsonParam) {
        JSONObject parser = JSONObject.parseObject(jsonParam);
        this.fromidx = parser.getIntValue("fromIdx");
        this.emojidx = parser.getIntValue("emoId");
        this.type = parser.getIntValue("msgType");
        this.paymedel = parser.getIntValue("nPayMedel");
        this.nShortIdx = parser.getIntValue("nShortIdx");
        this.nMoonMedal = parser.getIntValue("nMoonMedal");
        this.nActivityMedal = parser.getIntValue("nActivMedal");
        this.nShortLevel = parser.getIntValue("nShortLevel");
        // Content is a comma-separated list, so "3,7" gives nums {3, 7, 0} and entries past the
        // third are ignored. A non-numeric entry makes Integer.parseInt throw
        // NumberFormatException, which escapes the constructor.
        if (!TextUtils.isEmpty(parser.getString("content"))) {
            String content[] = parser.getString("content").split(",");
            for (int i = 0; i < content.length && i < nums.length; i++) {
                nums[i] = Integer.parseInt(content[i]);
            }
        }
    }

    /**
     * Reads four little-endian ints at offsets 0, 4, 8 and 12, then up to count ints from offset
     * 16. The loop stops at count, at three values, or when fewer than 4 bytes remain. With count
     * 2 and a 20-byte buffer, only offset 16 is read, because the next read would need bytes
     * 20-23.
     */
    public Emoji(byte[] buffer) {
        int k = 4;
        int p = 0;
        fromidx = ByteUtils.readIntLE(buffer, p);
        p += k;
        emojidx = ByteUtils.readIntLE(buffer, p);
        p += k;
        type = ByteUtils.readIntLE(buffer, p);
        p += k;
        count = ByteUtils.readIntLE(buffer, p);
        p += k;
        for (int i = 0; i < count && i < nums.length && p + k <= buffer.length; i++) {
            nums[i] = ByteUtils.readIntLE(buffer, p);
            p += k;
        }
    }

    public int getFromidx() {
        return fromidx;
    }

    public void setFromidx(int fromidx) {
        this.fromidx = fromidx;
    }

    public int getEmojidx() {
        return emojidx;
    }

    public void setEmojidx(int emojidx) {
        this.emojidx = emojidx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEmojiSvga() {
        return emojiSvga;
    }

    public void setEmojiSvga(String emojiSvga) {
        this.emojiSvga = emojiSvga;
    }

    public int[] getNums() {
        return nums;
    }

    public void setNums(int[] nums) {
        this.nums = nums;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }


    public int getnMoonMedal() {
        return nMoonMedal;
    }

    public void setnMoonMedal(int nMoonMedal) {
        this.nMoonMedal = nMoonMedal;
    }

    public int getnActivityMedal() {
        return nActivityMedal;
    }

    public void setnActivityMedal(int nActivityMedal) {
        this.nActivityMedal = nActivityMedal;
    }

    public int getnShortLevel() {
        return nShortLevel;
    }

    public void setnShortLevel(int nShortLevel) {
        this.nShortLevel = nShortLevel;
    }
}
