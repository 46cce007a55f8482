package com.tg.live.entity;

/**
 * One account found by a phone login lookup. No caller reads its fields yet.
 */
public class PhoneUser {
}
