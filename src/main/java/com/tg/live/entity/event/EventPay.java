package com.tg.live.entity.event;

/**
 * Marker event with no payload, delivered to the web page.
 */
public class EventPay {
}
