/*
 * Holds one ALInfo shared app-wide, decoded from a byte buffer with StructCodec, and derives a
 * display name from its level. The instance is created on first use through a holder class.
 */
package com.tg.live.util;

import com.tg.live.entity.ALInfo;
import com.zalveren.struct.StructCodec;

public class NobleManager {

    private ALInfo info;

    private static class SingletonHolder {
        private static NobleManager INSTANCE = new NobleManager();
    }

    public static NobleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NobleManager() {
    }

    public void setInfo(byte[] buffer) {
        info = StructCodec.decode(buffer, ALInfo.class);
    }

    public ALInfo getInfo() {
        if (info == null) {
            // Until setInfo has run, each call returns a new empty ALInfo, and nothing is stored.
            return new ALInfo();
        }
        return info;
    }

    public String getNobleName() {
        if (info == null) {
            return "";
        }
        // Only levels 30, 32, 34, 35 and 39 have names; any other value, such as 31, gives an
        // empty string.
        int nobleLevel = info.getNextLevel();
        String nobleName = "";
        if (nobleLevel == 30) {
            nobleName = "红冠";
        } else if (nobleLevel == 32) {
            nobleName = "超冠";
        } else if (nobleLevel == 34) {
            nobleName = "钻石";
        } else if (nobleLevel == 35) {
            nobleName = "至尊";
        } else if(nobleLevel == 39){
            nobleName = "九五至尊";
        }

        return nobleName;
    }

}
