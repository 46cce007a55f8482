/*
 * Parses a message body into a user id and that user's gift count, read from offsets 0 and 4 in
 * the constructor.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class VoiceGiftCount {

	private int useridx;
	private int giftCount;

    public VoiceGiftCount(byte[] body) {
        useridx = ByteUtils.readIntLE(body, 0);
        giftCount = ByteUtils.readIntLE(body, 4);
    }

	public int getUseridx() {
		return useridx;
	}

	public int getGiftCount() {
		return giftCount;
	}

}
