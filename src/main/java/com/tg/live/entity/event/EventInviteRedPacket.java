/*
 * Built only through its no-argument constructor and has no accessors.
 */
package com.tg.live.entity.event;

public class EventInviteRedPacket {

    private int showType;

    public EventInviteRedPacket(){

    }
}
