/*
 * Checks the app's cipher and codec helpers against the JDK's javax.crypto and java.util.Base64.
 * Each test encrypts or encodes with the app class and opens the result with a standard Cipher or
 * encoder, so any mismatch in mode, padding, key handling or text encoding fails the comparison.
 * It also pins the fallbacks: null for an AES key of the wrong length, the source text back for a
 * DES key that is too short, null or empty output without an RSA key, exceptions for bad hex, and
 * text returned as is when it is not Base64 of UTF-8.
 */
package com.tg.live.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.tg.live.third.codec.Base64Codec;
import com.tg.live.third.codec.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCipher goes through android.util.Base64, hence Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    // --- AesCipher

    @Test
    public void aesEncryptDecryptRoundTrip() {
        // The Chinese nickname makes the round trip cover multi-byte UTF-8 as well as ASCII;
        // encrypt uses AesCipher's own key, so only the round trip and a changed output can be
        // checked.
        String json = "{\"useridx\":10001,\"nick\":\"小明\"}";
        String base64 = AesCipher.encrypt(json);
        assertNotEquals(json, base64);
        assertEquals(json, AesCipher.decrypt(base64));
    }

    @Test
    public void aesEncryptWithKeyIsAesEcbPkcs7() throws Exception {
        // 32 ASCII bytes make a 256-bit AES key; the JDK's PKCS5Padding name gives the same
        // padding as PKCS7 for AES's 16-byte block.
        byte[] key = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] data = "useridx=10001&time=1700000000".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = AesCipher.encryptWithKey(key, data);

        // ECB takes no IV, so the key alone is enough to open the app's output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertArrayEquals(data, cipher.doFinal(encrypted));
    }

    @Test
    public void aesEncryptWithKeyGivesNullForAKeyThatIsNot32Bytes() {
        // Only the length decides here: 16 bytes is not the 32 encryptWithKey accepts, so it
        // returns null rather than throwing or encrypting.
        assertNull(AesCipher.encryptWithKey(new byte[16], "data".getBytes()));
    }

    // --- DesCipher

    @Test
    public void desEncryptIsUpperHexOfDesCbcWithThePasswordAsIv() throws Exception {
        // The password is 8 bytes, the DES key size, and the decryption below uses those same
        // bytes as both key and IV.
        String pwd = "k3y!k3y?";
        String hex = DesCipher.encrypt(pwd, "13900000000");
        // The output equals its own upper-case form, so it holds no lower-case hex letters.
        assertEquals(hex.toUpperCase(), hex);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(pwd.getBytes())),
                new IvParameterSpec(pwd.getBytes()));
        // The hex goes back to bytes through HexUtil, so this also relies on hexToBytes reading
        // upper-case output.
        assertEquals("13900000000", new String(cipher.doFinal(HexUtil.hexToBytes(hex))));
    }

    @Test
    public void desEncryptReturnsTheSourceTextWhenTheKeyIsTooShort() {
        // "short" is 5 bytes, under the 8 a DES key needs, and encrypt returns the plain text
        // instead of throwing.
        assertEquals("13900000000", DesCipher.encrypt("short", "13900000000"));
    }

    // --- RsaCipher

    @Test
    public void rsaEncryptsWithAHexXmlKeyToHexThePrivateKeyOpens() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key, PKCS1 padding allows at most 117 bytes of plain text; "secret密码" is
        // 6 ASCII bytes plus 6 UTF-8 bytes, 12 in all.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        // parsePublicKey must read modulus and exponent as hex text inside this XML, with CRLF
        // line breaks between the elements.
        String xml = "<RSAKeyValue>\r\n<Modulus>" + hex(pub.getModulus()) + "</Modulus>\r\n<Exponent>"
                + hex(pub.getPublicExponent()) + "</Exponent>\r\n</RSAKeyValue>";

        PublicKey key = RsaCipher.parsePublicKey(xml);
        String encrypted = RsaCipher.encryptToHex("secret密码", key);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // Decoding as UTF-8 checks that encryptToHex turned the text into UTF-8 bytes before
        // encrypting.
        assertEquals("secret密码",
                new String(cipher.doFinal(HexUtil.hexToBytes(encrypted)), StandardCharsets.UTF_8));
    }

    @Test
    public void rsaWithoutAKeyGivesNullBytesAndEmptyHex() {
        // A null key gives null from encrypt and an empty string from encryptToHex rather than an
        // exception.
        assertNull(RsaCipher.encrypt("secret".getBytes(), null));
        assertEquals("", RsaCipher.encryptToHex("secret", null));
    }

    /**
     * toString(16) drops leading zeros, so an odd-length result gets a "0" to keep whole bytes: an
     * exponent of 65537 prints as 10001 and becomes 010001.
     */
    private static String hex(BigInteger value) {
        String hex = value.toString(16);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    // --- HexUtil, HashUtil

    @Test
    public void hexReadsEitherCaseAndWritesUpperCase() {
        byte[] bytes = HexUtil.hexToBytes("00ff7fAb80");
        // The expected bytes are signed, so ff reads as -1 and 80 as -128; the mixed-case input
        // comes back all upper case.
        assertArrayEquals(new byte[] {0, -1, 127, (byte) 0xab, (byte) 0x80}, bytes);
        assertEquals("00FF7FAB80", HexUtil.bytesToHex(bytes));
    }

    @Test
    public void hexRejectsOddLengthAndNonHexDigits() {
        // "abc" fails on its odd length, while "zz" has an even length but no hex digits, so each
        // check is exercised on its own.
        assertThrows(IllegalArgumentException.class, () -> HexUtil.hexToBytes("abc"));
        assertThrows(IllegalArgumentException.class, () -> HexUtil.hexToBytes("zz"));
    }

    @Test
    public void hashIsUpperHexMd5OfUtf8() {
        // md5 and hash both give upper-case hex of an MD5 digest; the second expectation comes
        // from the JDK's MessageDigest and HexUtil, not a fixed string.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtil.md5("abc"));
        // MD5 of the UTF-8 bytes E5 AF 86 E7 A0 81
        assertEquals(HexUtil.bytesToHex(md5("密码".getBytes(StandardCharsets.UTF_8))),
                HashUtil.hash("密码"));
    }

    /**
     * Wraps the checked exception so the helper can be called inside an assertion; every Java
     * platform must provide MD5.
     */
    private static byte[] md5(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // --- Base64 text on the wire

    @Test
    public void base64CodecMatchesRfc4648Vectors() {
        // Each pair is checked in both directions; the empty input and lengths that leave one, two
        // or no spare bytes cover two, one and no "=" padding characters.
        String[][] vectors = {
                {"", ""}, {"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"},
                {"foob", "Zm9vYg=="}, {"fooba", "Zm9vYmE="}, {"foobar", "Zm9vYmFy"}};
        for (String[] v : vectors) {
            assertEquals(v[1], Base64Codec.encode(v[0].getBytes()));
            assertEquals(v[0], new String(Base64Codec.decode(v[1])));
        }
    }

    @Test
    public void stringDecoderSkipsLineBreaksInASocketMessage() {
        String json = "{\"levelLimit\":3,\"vipLimit\":0,\"content\":\"广告\"}";
        // The MIME encoder breaks its output every 16 characters with CRLF, so decode has to skip
        // those breaks to get the JSON back.
        String base64 = java.util.Base64.getMimeEncoder(16, "\r\n".getBytes())
                .encodeToString(json.getBytes(StandardCharsets.UTF_8));

        assertEquals(json, new String(StringDecoder.decode(base64), StandardCharsets.UTF_8));
    }

    @Test
    public void encodeHelperIsBase64OfUtf8AndCommandParserReadsItBack() {
        String sign = "签名 a&b=c+d";
        // The text holds a space, &, = and +, and the expectation is the plain java.util.Base64
        // encoding of its UTF-8 bytes, so EncodeHelper must not wrap lines, switch alphabets or
        // escape anything.
        String encoded = EncodeHelper.encode(sign);

        assertEquals(java.util.Base64.getEncoder().encodeToString(sign.getBytes(StandardCharsets.UTF_8)),
                encoded);
        assertEquals(sign, CommandParser.decode(encoded));
    }

    @Test
    public void commandParserLeavesTextThatIsNotBase64Utf8AsItIs() {
        // a nickname that was decoded already, Base64 letters whose bytes are not UTF-8
        assertEquals("小明", CommandParser.decode("小明"));
        assertEquals("abcd", CommandParser.decode("abcd"));
        // A null input gives an empty string, not null.
        assertEquals("", CommandParser.decode(null));
    }
}
