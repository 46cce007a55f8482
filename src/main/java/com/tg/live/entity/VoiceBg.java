package com.tg.live.entity;

import java.util.List;

/**
 * The voice room background catalogue sent by the socket as JSON.
 */
public class VoiceBg {

    /**
     * Null unless the JSON sets it.
     */
    private List<BgInfoBean> bgInfo;

    public List<BgInfoBean> getBgInfo() {
        return bgInfo;
    }

    /**
     * One background. selected 1 marks the one in use.
     */
    public static class BgInfoBean {

        private int id;
        private String bgName;
        private String imgBg;
        /**
         * An int: 1 marks the background in use, and any other value means it is not in use.
         */
        private int selected;

        public int getId() {
            return id;
        }

        public String getBgName() {
            return bgName;
        }

        public String getImgBg() {
            return imgBg;
        }

        public int getSelected() {
            return selected;
        }
    }
}
