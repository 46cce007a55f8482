/*
 * Holds one int netWhat, set at construction and changeable later through setNetWhat.
 */
package com.tg.live.entity.event;

public class EventNet {
    private int netWhat;

    public EventNet(int netWhat) {
        this.netWhat = netWhat;
    }

    public int getNetWhat() {
        return netWhat;
    }

    public void setNetWhat(int netWhat) {
        this.netWhat = netWhat;
    }
}
