/*
 * Passes JSON text straight to the Barrage and Emoji constructors, which parse it at once, and
 * checks the getters. The cases cover defaults for absent fields, where parsing stops when the
 * sender is missing, and numbers beyond what the array holds.
 */
package com.tg.live.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Entities that parse a server message themselves. Emoji reads with TextUtils, hence Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityParsingTest {

    @Test
    public void barrageReadsAFullServerMessage() {
        String message = "{\"msgtype\":10,\"roomid\":8801,\"serverid\":3,\"anchorid\":20002,"
                + "\"content\":\"全服喇叭\",\"fromUser\":{\"idx\":10001,\"name\":\"小明\","
                + "\"level\":12,\"photo\":\"img.example/head.png\"}}";

        Barrage barrage = new Barrage(message);

        // The second test sends the same msgtype without fromUser and gets false, so the sender
        // object is what turns this on.
        assertTrue(barrage.isFullServer());
        assertEquals(10, barrage.getType());
        assertEquals(8801, barrage.getRoomId());
        assertEquals(3, barrage.getServerId());
        assertEquals(20002, barrage.getAnchorId());
        assertEquals("全服喇叭", barrage.getContent());
        assertEquals(10001, barrage.getFromIdx());
        assertEquals("小明", barrage.getFromName());
        assertEquals(12, barrage.getFromLevel());
        // grade absent: 1
        assertEquals(1, barrage.getFromGrandLevel());
        assertEquals("http://img.example/head.png", barrage.getFromHead());
    }

    @Test
    public void barrageWithoutSenderKeepsTheRoomFieldsButIsNotFullServer() {
        // The room fields before fromUser are still read when the sender is missing.
        Barrage barrage = new Barrage("{\"msgtype\":10,\"roomid\":8801,\"content\":\"x\"}");

        assertFalse(barrage.isFullServer());
        assertEquals(10, barrage.getType());
        assertEquals(8801, barrage.getRoomId());
        // content comes after fromUser and is never reached
        assertNull(barrage.getContent());
    }

    /**
     * The content carries four numbers, one more than the array keeps.
     */
    @Test
    public void emojiReadsItsMessageAndTheCommaSeparatedNumbers() {
        String message = "{\"fromIdx\":10001,\"emoId\":7,\"msgType\":2,\"nPayMedel\":1,"
                + "\"nShortIdx\":8888,\"nMoonMedal\":0,\"nActivMedal\":0,\"nShortLevel\":2,"
                + "\"content\":\"3,1,4,1\"}";

        Emoji emoji = new Emoji(message);

        assertEquals(10001, emoji.getFromidx());
        assertEquals(7, emoji.getEmojidx());
        assertEquals(2, emoji.getType());
        assertEquals(1, emoji.getPaymedel());
        // getnShortIdx returns a boolean, and here an nShortIdx of 8888 reads as true.
        assertTrue(emoji.getnShortIdx());
        // only as many numbers as the array holds
        assertArrayEquals(new int[] {3, 1, 4}, emoji.getNums());
    }
}
