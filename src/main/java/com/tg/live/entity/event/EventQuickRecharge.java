package com.tg.live.entity.event;

/**
 * 快速充值Event
 */
public class EventQuickRecharge {
}
