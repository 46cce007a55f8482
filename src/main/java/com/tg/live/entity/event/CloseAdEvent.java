package com.tg.live.entity.event;

/**
 * 关闭广告事件
 */
public class CloseAdEvent {
}
