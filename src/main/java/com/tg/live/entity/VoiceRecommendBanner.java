/*
 * Wraps the banner list for the voice page. list holds AdInfo items and is read by
 * VoiceData.getBannerList. ListBean is a separate nested type for a banner entry, with id, display
 * and time fields, a sort key, text and image addresses, and vip and level limits; list does not
 * hold ListBean items. Both types are plain data with getters and setters.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.List;

public class VoiceRecommendBanner implements Serializable {


    /**
     * setList assigns the reference and getList returns it as is, so it is null until set.
     */
    private List<AdInfo> list;

    public List<AdInfo> getList() {
        return list;
    }

    public void setList(List<AdInfo> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an outer instance; this class neither creates
     * nor stores one.
     */
    public static class ListBean {

        private int id;
        private int showPackage;
        /**
         * Start, end and save times stay as raw strings; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        /**
         * Plain int sort key; any ordering by it happens outside this class.
         */
        private int sort;
        private String title;
        private String activityURL;
        private String pictureURL;
        private String headPortraitURL;
        private String shareSentence;
        private String saveTime;
        /**
         * Both limits are stored ints with no checks applied in this class.
         */
        private int viplimit;
        private int levellimit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShowPackage() {
            return showPackage;
        }

        public void setShowPackage(int showPackage) {
            this.showPackage = showPackage;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityURL() {
            return activityURL;
        }

        public void setActivityURL(String activityURL) {
            this.activityURL = activityURL;
        }

        public String getPictureURL() {
            return pictureURL;
        }

        public void setPictureURL(String pictureURL) {
            this.pictureURL = pictureURL;
        }

        public String getHeadPortraitURL() {
            return headPortraitURL;
        }

        public void setHeadPortraitURL(String headPortraitURL) {
            this.headPortraitURL = headPortraitURL;
        }

        public String getShareSentence() {
            return shareSentence;
        }

        public void setShareSentence(String shareSentence) {
            this.shareSentence = shareSentence;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(String saveTime) {
            this.saveTime = saveTime;
        }

        public int getViplimit() {
            return viplimit;
        }

        public void setViplimit(int viplimit) {
            this.viplimit = viplimit;
        }

        public int getLevellimit() {
            return levellimit;
        }

        public void setLevellimit(int levellimit) {
            this.levellimit = levellimit;
        }
    }
}
