package com.zalveren.config;

/**
 * Settings of one push stream. LivePusher keeps a slot for it and sets nothing yet, so it has no
 * members.
 */
public class StreamConfig {
}
