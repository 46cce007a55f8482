/*
 * An empty type with no fields or methods, so an instance carries no data beyond its class.
 */
package com.tg.live.entity;

public class RequestFailed {
}
