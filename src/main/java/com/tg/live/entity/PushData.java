package com.tg.live.entity;

import java.io.Serializable;

/**
 * Custom content of a push message, decoded from JSON and handed to the click receiver as an
 * intent extra. Type 4 carries a room to open in other.
 */
public class PushData implements Serializable {

    /**
     * Both classes are Serializable so the object fits in an intent extra; any added field must be
     * serializable too.
     */
    private int type;
    /**
     * Only type 4 carries a room here; for other types expect null.
     */
    private OtherBean other;

    public int getType() {
        return type;
    }

    public OtherBean getOther() {
        return other;
    }

    /**
     * The room to open: cmd "voiceRoom" for a voice room, anything else for a video room.
     */
    public static class OtherBean implements Serializable {

        private String cmd;
        private int roomid;
        private int anchoridx;
        private int videotype;
        private String headurl;
        private String rtmpurl;
        private int rtmpstate;

        public String getCmd() {
            return cmd;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getAnchoridx() {
            return anchoridx;
        }

        public int getVideotype() {
            return videotype;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getRtmpurl() {
            return rtmpurl;
        }

        public int getRtmpstate() {
            return rtmpstate;
        }
    }
}
