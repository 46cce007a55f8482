/*
 * One-method contract for types that can supply a CharSequence title.
 */
package com.tg.live.entity;

public interface Title {
    CharSequence getTitle();
}
