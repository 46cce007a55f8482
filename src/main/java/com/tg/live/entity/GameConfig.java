package com.tg.live.entity;

/**
 * Leisure game settings for the current user.
 */
public class GameConfig {
}
