/*
 * Groups an anchor profile with an int state and an album list for a review step, returning stored
 * references unchanged.
 */
package com.tg.live.entity;

import java.util.List;

public class AnchorToExamine {
    /**
     * The field name starts with a capital letter, so setAnchorInfo assigns it without this.
     */
    private AnchorMainInfo AnchorInfo;
    private int state;
    private List<AnchorAlbum> anchorAlbum;

    public AnchorMainInfo getAnchorInfo() {
        return AnchorInfo;
    }

    public void setAnchorInfo(AnchorMainInfo anchorInfo) {
        AnchorInfo = anchorInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<AnchorAlbum> getAnchorAlbum() {
        return anchorAlbum;
    }

    public void setAnchorAlbum(List<AnchorAlbum> anchorAlbum) {
        this.anchorAlbum = anchorAlbum;
    }
}
