package com.tg.live.entity.event;

/**
 * 修改主播信息
 */
public class EventRefreshAnchorInfo {
}
