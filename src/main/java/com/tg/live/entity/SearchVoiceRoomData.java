/*
 * Wraps the voice rooms found by a search in a list under data. Each DataBean pairs a roomid with
 * its serverid, and adds the room name, its photo and allnum.
 */
package com.tg.live.entity;

import java.util.List;

/**
 * Voice rooms found by a room search.
 */
public class SearchVoiceRoomData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One room hit. It has getters and no setters, so its values come only from the parsed reply.
     */
    public static class DataBean {

        private int roomid;
        private int serverid;
        private String roomname;
        private String roomphoto;
        private int allnum;

        public int getRoomid() {
            return roomid;
        }

        public int getServerid() {
            return serverid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomphoto() {
            return roomphoto;
        }

        public int getAllnum() {
            return allnum;
        }
    }
}
