package com.tg.live.entity;

/**
 * Where an IP address is: region, city and carrier.
 */
public class IPLocation {
    private String region;
    private String city;
    /**
     * isp is the carrier; all three are text as the lookup returns them.
     */
    private String isp;

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
