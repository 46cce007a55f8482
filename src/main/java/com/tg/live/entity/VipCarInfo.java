package com.tg.live.entity;

import java.io.Serializable;

/**
 * A mount (car) from the car catalogue: its picture, its SVGA animation and the text drawn into
 * the animation.
 */
public class VipCarInfo implements Serializable {

    private int id;
    private String name;
    private String img;
    private String svga;
    /**
     * The only settable field. It holds the text drawn into the SVGA animation and may be set
     * after the catalogue is loaded.
     */
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSvga() {
        return svga;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
