package com.tg.live.entity.event;

/**
 *  主播 直播
 */
public class EventReadyLive {
}
