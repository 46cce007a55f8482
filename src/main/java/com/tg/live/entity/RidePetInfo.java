/*
 * A two-int struct laid out as user id then ride id, per @Struct order 0 and 1, with plain
 * accessors.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

public class RidePetInfo {

    @Struct(order = 0)
    private int userId;
    @Struct(order = 1)
    private int rideId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRideId(int rideId) {
        this.rideId = rideId;
    }

    public int getUserId() {
        return userId;
    }

    public int getRideId() {
        return rideId;
    }
}
