/*
 * Carries the outcome of using a packaged gift in a voice room. It holds a result code, the
 * sender's index, name and photo, the gift index, the amount given, the amount left, a function
 * type, and a list of receivers. Each receiver has its own index, nickname, count and cash. All
 * members are plain fields with getters and setters. No checks are made, so nToUser stays null
 * until it is set.
 */
package com.tg.live.entity;

import java.util.List;

public class PackageVoiceGiftUse {

    private int nResult;
    private int nFromidx;
    private String fromName;
    private String fromPhoto;
    private int nIndex;
    private int nGiftNum;
    private int nRemainNum;
    private int nFunType;
    private List<NToUserBean> nToUser;

    public int getNResult() {
        return nResult;
    }

    public void setNResult(int nResult) {
        this.nResult = nResult;
    }

    public int getNFromidx() {
        return nFromidx;
    }

    public void setNFromidx(int nFromidx) {
        this.nFromidx = nFromidx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public int getNIndex() {
        return nIndex;
    }

    public void setNIndex(int nIndex) {
        this.nIndex = nIndex;
    }

    public int getNGiftNum() {
        return nGiftNum;
    }

    public void setNGiftNum(int nGiftNum) {
        this.nGiftNum = nGiftNum;
    }

    public int getNRemainNum() {
        return nRemainNum;
    }

    public void setNRemainNum(int nRemainNum) {
        this.nRemainNum = nRemainNum;
    }

    public List<NToUserBean> getNToUser() {
        return nToUser;
    }

    public void setNToUser(List<NToUserBean> nToUser) {
        this.nToUser = nToUser;
    }

    /**
     * The accessors for nFunType are spelled with a lowercase f (getNfunType/setNfunType), unlike
     * the other N accessors. Callers and reflection-based tools must use that spelling.
     */
    public int getNfunType() {
        return nFunType;
    }

    public void setNfunType(int nFunType) {
        this.nFunType = nFunType;
    }

    /**
     * One receiver entry in nToUser. It is static, so it can be created without an outer instance.
     */
    public static class NToUserBean {

        private int useridx;
        private String nickName;
        private int num;
        private int cash;

        public int getUseridx() {
            return useridx;
        }

        public void setUseridx(int useridx) {
            this.useridx = useridx;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }
    }
}
