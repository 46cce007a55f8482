package com.tg.live.entity;

/**
 * Large ad shown at the head of a home page.
 */
public class BigAdInfo {
}
