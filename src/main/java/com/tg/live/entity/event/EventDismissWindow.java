/*
 * Empty class with no fields or methods; its type is its only content.
 */
package com.tg.live.entity.event;

public class EventDismissWindow {
}
