package com.tg.live.manager;

import com.tg.live.entity.VoiceBg;

import java.util.Collections;
import java.util.List;

/**
 * 语音房背景：服务器下发的背景列表。
 */
public class VoiceBgManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile VoiceBgManager instance;
    private volatile List<VoiceBg.BgInfoBean> bgInfos = Collections.emptyList();

    private VoiceBgManager() {
    }

    /**
     * 单例模式
     */
    public static VoiceBgManager getInstance() {
        if (instance == null) {
            synchronized (VoiceBgManager.class) {
                if (instance == null) {
                    instance = new VoiceBgManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新背景列表. A catalogue without a list empties it.
     */
    public void setBgInfo(VoiceBg bg) {
        List<VoiceBg.BgInfoBean> list = bg == null ? null : bg.getBgInfo();
        // The list is replaced whole and is never null, so getBgImage can loop over whichever list
        // it reads without a null check.
        bgInfos = list == null ? Collections.emptyList() : list;
    }

    /**
     * 背景图片地址
     *
     * @param id 背景id
     * @return the image of that background, or null when the catalogue has none with this id
     */
    public String getBgImage(int id) {
        // When ids repeat, the first match in server order wins.
        for (VoiceBg.BgInfoBean info : bgInfos) {
            if (info.getId() == id) {
                return info.getImgBg();
            }
        }
        return null;
    }
}
