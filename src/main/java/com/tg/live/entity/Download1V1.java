package com.tg.live.entity;

/**
 * Room notice inviting a 1v1 download, parsed from the socket's JSON.
 */
public class Download1V1 {
}
