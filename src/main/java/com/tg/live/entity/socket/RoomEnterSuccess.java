/*
 * Plain holder for the blockSysInfo value of a room-enter success; it does no decoding itself.
 */
package com.tg.live.entity.socket;

public class RoomEnterSuccess {

    private int blockSysInfo;

    public int getBlockSysInfo() {
        return blockSysInfo;
    }

    public void setBlockSysInfo(int blockSysInfo) {
        this.blockSysInfo = blockSysInfo;
    }
}
