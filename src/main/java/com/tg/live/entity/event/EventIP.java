package com.tg.live.entity.event;

/**
 * Marker event with no payload: move CDN polling on to the next address.
 */
public class EventIP {
}
