package com.tg.live.entity.event;

/**
 * Report from the connection monitor. action 3 carries the address to use (ip and port), 5 says
 * the first host is fastest, 6 that no better host was found or the room was left.
 */
public class EventMonitor {

    /**
     * 3 carries the address, 5 means the first host is fastest, 6 means no better host or the room
     * was left.
     */
    private int action;
    private String ip;
    private int port;

    public void setAction(int action) {
        this.action = action;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
