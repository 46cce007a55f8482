package com.tg.live.entity;

/**
 * This device's public IP as the lookup service reports it.
 */
public class NetIp {
    /**
     * Text form of the address, exactly as the lookup service reports it.
     */
    private String ip;

    public String getIp() {
        return ip;
    }
}
