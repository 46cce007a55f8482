/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.tg.live.im.entity.event;

public class MessageRedHotEvent {
}
