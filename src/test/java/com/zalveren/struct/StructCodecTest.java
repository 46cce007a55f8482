/*
 * Checks StructCodec's two ways to decode bytes into objects. With a provider installed, types
 * that have an entry go through their own parser. With the provider set to null, decode uses the
 * @Struct layout: fields in order, each aligned to its own size, strings of fixed length or
 * running to the end, all little-endian. structLayoutMatchesRegisteredParsers runs both ways on
 * the same random bytes and compares field by field. The provider is static, so it is installed
 * before each test and removed after.
 */
package com.zalveren.struct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tg.live.EntityParserRegistry;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.InterceptGift;
import com.tg.live.entity.MoneyBoxResult;
import com.tg.live.entity.PackageGiftUse;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.mytask.RemoveTask;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public class StructCodecTest {

    /** Declared out of order on purpose: the layout follows order, with C alignment. */
    static class Record {
        /**
         * Length 0 makes the string take the rest of the payload, here from byte 16 to the end.
         */
        @Struct(order = 3, length = 0)
        String rest;
        /**
         * Laid out after flag and aligned to 4, so count starts at byte 4 and bytes 1 to 3 are
         * padding.
         */
        @Struct(order = 1)
        int count;
        @Struct(order = 0)
        byte flag;
        /**
         * A fixed 8-byte string, bytes 8 to 15, read up to its first zero.
         */
        @Struct(order = 2, length = 8)
        String name;
        /**
         * Not annotated, so decoding leaves its initial value.
         */
        int notInLayout = 7;
    }

    static class Padded {
        @Struct(order = 0)
        long big;
        /**
         * Length 2 narrows the int to a 2-byte read at byte 8; with the 8-byte long, one record
         * takes 16 bytes.
         */
        @Struct(order = 1, length = 2)
        int small;
    }

    @Before
    public void installRegistry() {
        // The codec keeps the provider in a static, shared by every test in the run.
        StructCodec.setProvider(new EntityParserRegistry());
    }

    @After
    public void removeRegistry() {
        // Removing it stops the next test class from seeing this registry.
        StructCodec.setProvider(null);
    }

    @Test
    public void registeredTypesDecodeThroughTheirParser() {
        // PackageGiftUse: a 2-byte num at 40, lastNum aligned to 44 (as the socket sends it).
        ByteBuffer b = le(56);
        // Each offset is where the parser reads its field; the 56-byte buffer covers lastNum at
        // 44..47 and the bytes after it.
        b.putInt(0, 1001).putInt(24, 2002).putInt(36, 9).putShort(40, (short) 3).putInt(44, 50);
        // "nick" at offset 4 is followed by zeros, so the string ends after four characters.
        b.put(4, "nick".getBytes(StandardCharsets.UTF_8));
        PackageGiftUse use = StructCodec.decode(b.array(), PackageGiftUse.class);
        assertEquals(1001, use.getFromidx());
        assertEquals("nick", use.getSzFromname());
        assertEquals(2002, use.getToidx());
        assertEquals(9, use.getIndex());
        assertEquals(3, use.getNum());
        assertEquals(50, use.getLastNum());

        // Reward as BaseSocket decodes message 130006.
        ByteBuffer r = le(24).putInt(0, 1).putInt(4, 77).putInt(16, 5).putInt(20, 2);
        Reward reward = StructCodec.decode(r.array(), Reward.class);
        assertEquals(1, reward.getResult());
        assertEquals(77, reward.getTaskID());
        assertEquals(5, reward.getPropId());
        assertEquals(2, reward.getPropNum());
    }

    /**
     * The @Struct layout must read what each registered parser reads, for a full record and for
     * a buffer cut short (missing bytes read as 0 or "", never an exception).
     */
    @Test
    public void structLayoutMatchesRegisteredParsers() throws Exception {
        Class<?>[] types = {InterceptGift.class, RidePetInfo.class, PackageGiftUse.class,
                WelcomeMsg.class, ThreeHourRank.class, ALInfo.class, Reward.class,
                ChangeUserCDNResult.class, MoneyBoxResult.class};
        EntityParserRegistry registry = new EntityParserRegistry();
        // A fixed seed gives the same bytes on every run, so a failure can be repeated.
        Random random = new Random(42);
        // 1024 bytes covers every type in full, 6 cuts most records short, and 0 is an empty
        // payload.
        for (int size : new int[]{1024, 6, 0}) {
            byte[] data = new byte[size];
            random.nextBytes(data);
            for (Class<?> type : types) {
                assertNotNull(type.getSimpleName(), registry.findEntry(type));
                // The same bytes are decoded once through the parser and once through the layout
                // by switching the provider between the two calls.
                StructCodec.setProvider(registry);
                Object parsed = StructCodec.decode(data, type);
                StructCodec.setProvider(null);
                Object laidOut = StructCodec.decode(data, type);
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Struct.class)) {
                        field.setAccessible(true);
                        // The message names the type, field and payload size that differ.
                        assertEquals(type.getSimpleName() + "." + field.getName() + " size " + size,
                                field.get(parsed), field.get(laidOut));
                    }
                }
            }
        }
    }

    @Test
    public void unregisteredTypeDecodesFieldByFieldInOrder() {
        ByteBuffer b = le(32);
        // -2 at byte 0 and -5 at byte 4, after three padding bytes.
        b.put(0, (byte) -2).putInt(4, -5);
        b.put(8, "ab\0\0\0\0\0\0".getBytes(StandardCharsets.UTF_8));
        // The rest string runs from 16 to the end; the trailing zeros are dropped, leaving "hello
        // world!".
        b.put(16, "hello world!\0\0\0\0".getBytes(StandardCharsets.UTF_8));
        Record record = StructCodec.decode(b.array(), Record.class);
        assertEquals(-2, record.flag);
        assertEquals(-5, record.count);
        assertEquals("ab", record.name);
        assertEquals("hello world!", record.rest);
        assertEquals(7, record.notInLayout);

        // A narrowed int is sign-extended like ByteArrayUtil.readShort.
        Padded padded = StructCodec.decode(le(16).putLong(0, 1L << 40).putShort(8, (short) -3)
                .array(), Padded.class);
        assertEquals(1L << 40, padded.big);
        assertEquals(-3, padded.small);
    }

    @Test
    public void decodeArrayReadsWholeRecordsOnly() {
        // The TaskManager removal list: RemoveTask records of one int.
        ByteBuffer b = le(14).putInt(0, 11).putInt(4, 22).putInt(8, 33);
        List<RemoveTask> tasks = StructCodec.decodeArray(3, b.array(), RemoveTask.class);
        assertEquals(3, tasks.size());
        assertEquals(33, tasks.get(2).getnTaskId());
        // A count from the wire larger than the payload gives only the records present.
        assertEquals(3, StructCodec.decodeArray(1000000, b.array(), RemoveTask.class).size());
        assertEquals(0, StructCodec.decodeArray(0, b.array(), RemoveTask.class).size());
        // A count of zero or below gives an empty list, not an exception.
        assertEquals(0, StructCodec.decodeArray(-1, b.array(), RemoveTask.class).size());

        // Records are padded to their widest field: 8 + 2 takes 16 bytes, as in a C array.
        ByteBuffer p = le(32).putLong(0, 1).putShort(8, (short) 2).putLong(16, 3).putShort(24, (short) 4);
        List<Padded> padded = StructCodec.decodeArray(2, p.array(), Padded.class);
        assertEquals(3L, padded.get(1).big);
        assertEquals(4, padded.get(1).small);

        // Registered types are sliced per record and handed to their parser.
        ByteBuffer g = le(16).putInt(0, 5).putInt(4, 1).putInt(8, 6).putInt(12, 0);
        List<InterceptGift> gifts = StructCodec.decodeArray(2, g.array(), InterceptGift.class);
        assertEquals(6, gifts.get(1).getGiftId());
        assertEquals(1, gifts.get(0).getShow());
    }

    @Test
    public void encodeWritesArgumentsLittleEndianInOrder() {
        // As BaseSocket.sendMsg(60065, 12, roomId, 0, 4, 1) sends them.
        byte[] expected = le(16).putInt(0, 123456).putInt(4, 0).putInt(8, 4).putInt(12, 1).array();
        // Four ints, four bytes each, in argument order.
        assertArrayEquals(expected, StructCodec.encode(123456, 0, 4, 1));
        // 8 + 2 + 1 + 4 = 15 bytes: arguments are packed with no alignment padding, unlike a
        // struct layout; 513 tests both bytes of the short.
        assertArrayEquals(le(15).putLong(0, -2L).putShort(8, (short) 513).put(10, (byte) 9)
                .putInt(11, 7).array(), StructCodec.encode(-2L, (short) 513, (byte) 9, 7));
        // No arguments give an empty array.
        assertEquals(0, StructCodec.encode().length);
    }

    @Test
    public void faultsAreReported() {
        // Task has no @Struct layout and no parser.
        expectIllegalArgument(() -> StructCodec.decodeArray(1, new byte[64], Task.class));
        // A rest-of-payload string gives no record size to step by.
        expectIllegalArgument(() -> StructCodec.decodeArray(1, new byte[64], WelcomeMsg.class));
        // A String argument is refused, as is a null below.
        expectIllegalArgument(() -> StructCodec.encode(1, "text"));
        expectIllegalArgument(() -> StructCodec.encode(1, null));

        // Short socket bodies: the 4-byte intercept-gift slices and a welcome shorter than 8.
        InterceptGift gift = StructCodec.decode(le(4).putInt(0, 8).array(), InterceptGift.class);
        assertEquals(8, gift.getGiftId());
        assertEquals(0, gift.getShow());
        // Five bytes, fewer than 8, give an empty welcome text rather than an exception.
        WelcomeMsg welcome = StructCodec.decode(new byte[5], WelcomeMsg.class);
        assertTrue(welcome.getwMsg().isEmpty());
    }

    /**
     * Passes only on IllegalArgumentException; any other exception escapes and fails the test.
     */
    private static void expectIllegalArgument(Runnable call) {
        try {
            call.run();
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
            // the codec refuses the call
        }
    }

    /**
     * A zero-filled buffer in little-endian order, so the absolute puts above write bytes as the
     * codec reads them.
     */
    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
