/*
 * Holds one state value parsed from a message body; the constructor skips the first four bytes and
 * reads from offset 4.
 */
package com.tg.live.entity;

import com.tg.live.util.ByteUtils;

public class VoiceGiftCounterState {

	private int tgState;

    public VoiceGiftCounterState(byte[] body) {
        tgState = ByteUtils.readIntLE(body, 4);
    }

	public int getTgState() {
		return tgState;
	}

	public void setTgState(int tgState) {
		this.tgState = tgState;
	}
}
