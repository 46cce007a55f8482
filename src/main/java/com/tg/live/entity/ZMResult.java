/*
 * Holds a single zimId string, exposed only through its getter.
 */
package com.tg.live.entity;

public class ZMResult {
    private String zimId;

    public String getZimId() {
        return zimId;
    }
}
