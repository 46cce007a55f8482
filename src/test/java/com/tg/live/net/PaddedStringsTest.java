package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tg.live.crypto.EncodeHelper;

import org.junit.Test;

/**
 * PaddedStrings puts a random lowercase letter before offset 12 and then before offset 3.
 */
public class PaddedStringsTest {

    /** Takes the two letters back out: the one now at 3, then the one that was put at 12. */
    private static String removeNoise(String padded) {
        // The letter put at 12 is at 13 after the second letter went in at 3.
        assertTrue(Character.isLowerCase(padded.charAt(3)));
        assertTrue(Character.isLowerCase(padded.charAt(13)));
        // Deleting 13 first keeps index 3 pointing at the other letter; a 32-character hash padded
        // to 34 comes back as 32.
        return new StringBuilder(padded).deleteCharAt(13).deleteCharAt(3).toString();
    }

    @Test
    public void addNoisePutsTwoLettersAtThreeAndTwelve() {
        String hash = "0123456789ABCDEF0123456789ABCDEF";
        for (int i = 0; i < 20; i++) {
            String padded = PaddedStrings.addNoise(hash);
            assertEquals(hash.length() + 2, padded.length());
            assertEquals(hash, removeNoise(padded));
        }
    }

    @Test
    public void encodeAndAddNoisePadsTheEncodedText() {
        String param = "userId=tester&userIdx=10001&cache=false&pType=1";
        String padded = PaddedStrings.encodeAndAddNoise(param);
        assertEquals(EncodeHelper.encode(param), removeNoise(padded));
    }

    @Test
    public void emptyAndShortValues() {
        assertEquals("", PaddedStrings.addNoise(null));
        assertEquals("", PaddedStrings.addNoise(""));
        assertEquals("", PaddedStrings.encodeAndAddNoise(null));
        // under 12 characters there is no offset 12: the value stays as it is
        assertEquals("short", PaddedStrings.addNoise("short"));
        // exactly 12: the first letter goes at the end
        String padded = PaddedStrings.addNoise("ABCDEFGHIJKL");
        assertEquals(14, padded.length());
        assertEquals("ABC", padded.substring(0, 3));
        // With exactly 12, the first letter is appended at 12 and then pushed to 13 by the letter
        // at 3: "ABC?DEFGHIJKL?".
        assertEquals("DEFGHIJKL", padded.substring(4, 13));
    }
}
