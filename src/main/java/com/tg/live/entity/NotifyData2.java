/*
 * Serializable holder for one push notification: title, content, a custom_content string, a type
 * and a user idx. It also carries flags for ringing, vibrating, and whether tapping or swiping the
 * notification clears it.
 */
package com.tg.live.entity;

import java.io.Serializable;

public class NotifyData2 implements Serializable {

    /**
     * Java serialization matches fields by name, so renaming these underscore fields would stop
     * earlier serialized instances from restoring their values.
     */
    private String title;

    private String content;

    private String custom_content;

    private int type;

    private int userIdx;
    /**
     * 通知栏提示声
     */
    private boolean is_ring; //是否响铃

    private boolean is_vibrate; //是否震动

    /**
     * 设置通知栏点击或滑除时，是否清除通知
     */
    private boolean is_clearable; //是否可清除


    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(String custom_content) {
        this.custom_content = custom_content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIs_ring() {
        return is_ring;
    }

    public void setIs_ring(boolean is_ring) {
        this.is_ring = is_ring;
    }

    public boolean isIs_vibrate() {
        return is_vibrate;
    }

    public void setIs_vibrate(boolean is_vibrate) {
        this.is_vibrate = is_vibrate;
    }

    public boolean isIs_clearable() {
        return is_clearable;
    }

    public void setIs_clearable(boolean is_clearable) {
        this.is_clearable = is_clearable;
    }
}
