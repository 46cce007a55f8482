/*
 * Turns little-endian byte records into Java objects and packs argument values into request bytes.
 * decode asks the shared provider for an entry first. Otherwise layout lists the annotated fields,
 * newInstance creates the object, and each field is read at an offset kept by align and width,
 * then stored through setNumber. decodeArray sizes one record from the same layout and passes each
 * slice to decode. encode packs boxed integers back to back with no alignment.
 */
package com.zalveren.struct;

import com.zalveren.struct.provider.DecoderEntry;
import com.zalveren.struct.provider.DecoderProvider;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Decodes little-endian binary records into objects and encodes request arguments.
 * <p>
 * A type the provider has an entry for is decoded by that entry. Any other type is decoded from
 * its {@link Struct} fields in ascending order: a number is aligned to its width and read
 * little-endian, a String takes its fixed length (length 0: the rest of the payload). Bytes
 * missing at the end read as 0 or "", as with {@link ByteArrayUtil}.
 */
public final class StructCodec {
    private static volatile DecoderProvider provider;

    private StructCodec() {
    }

    public static void setProvider(DecoderProvider decoderProvider) {
        provider = decoderProvider;
    }

    public static <T> T decode(byte[] data, Class<T> type) {
        // Read once, so a setProvider on another thread cannot change the provider between the
        // lookup and its use.
        DecoderProvider current = provider;
        DecoderEntry entry = current == null ? null : current.findEntry(type);
        if (entry != null) {
            return type.cast(entry.decode(data));
        }
        List<Field> fields = layout(type);
        T record = newInstance(type);
        // offset counts the bytes consumed so far; with fields byte, int, short in that order, the
        // byte sits at 0, the int is aligned from 1 up to 4, and the short sits at 8, ending at
        // 10.
        int offset = 0;
        for (Field field : fields) {
            int length = field.getAnnotation(Struct.class).length();
            try {
                if (field.getType() == String.class) {
                    if (length == 0) {
                        // When offset is already past the end, the length becomes 0 and the string
                        // reads as "".
                        length = Math.max(0, data.length - offset);
                    }
                    field.set(record, ByteArrayUtil.readString(data, offset, length));
                    offset += length;
                } else {
                    int width = width(field);
                    offset = align(offset, width);
                    // Bytes beyond the array make read return 0, so a short payload leaves the
                    // trailing numbers at 0.
                    setNumber(field, record, ByteArrayUtil.read(data, offset, width));
                    offset += width;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return record;
    }

    /**
     * Decodes count records laid out one after another, each taking the size of the type's
     * {@link Struct} layout padded to its widest number, as in a C array. Only records wholly
     * inside data are returned.
     */
    public static <T> List<T> decodeArray(int count, byte[] data, Class<T> type) {
        // maxWidth starts at 1, so a record made only of strings gets no end padding.
        int size = 0;
        int maxWidth = 1;
        for (Field field : layout(type)) {
            int length = field.getAnnotation(Struct.class).length();
            if (field.getType() == String.class) {
                if (length == 0) {
                    // A rest-of-payload string would swallow every later record, so no record size
                    // can be worked out.
                    throw new IllegalArgumentException(type.getName()
                            + " has a rest-of-payload string and no fixed record size");
                }
                size += length;
            } else {
                int width = width(field);
                size = align(size, width) + width;
                maxWidth = Math.max(maxWidth, width);
            }
        }
        // With fields byte, int, short, size ends at 10 and maxWidth is 4, so each record takes 12
        // bytes.
        size = align(size, maxWidth);
        // Integer division drops a trailing partial record; for example, 30 bytes of 12-byte
        // records with count 5 gives 2.
        int n = Math.min(count, data.length / size);
        // n is negative when count is, so the capacity is clamped and the loop adds nothing.
        List<T> list = new ArrayList<>(Math.max(n, 0));
        for (int i = 0; i < n; i++) {
            // Each record is decoded from its own copy, so decode's alignment starts again at 0
            // and a provider entry sees only that record's bytes.
            list.add(decode(Arrays.copyOfRange(data, i * size, (i + 1) * size), type));
        }
        return list;
    }

    /**
     * Writes the arguments one after another, little-endian: Integer 4 bytes, Long 8, Short 2,
     * Byte 1.
     */
    public static byte[] encode(Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object arg : args) {
            long value;
            int width;
            if (arg instanceof Integer) {
                value = (Integer) arg;
                width = 4;
            } else if (arg instanceof Long) {
                value = (Long) arg;
                width = 8;
            } else if (arg instanceof Short) {
                value = (Short) arg;
                width = 2;
            } else if (arg instanceof Byte) {
                value = (Byte) arg;
                width = 1;
            } else {
                throw new IllegalArgumentException("cannot encode " + arg);
            }
            for (int i = 0; i < width; i++) {
                // write keeps only the low 8 bits, so shifting by 8*i emits the least significant
                // byte first: Integer 258 gives 02 01 00 00, and Integer -1 gives four 0xFF bytes.
                out.write((int) (value >> (8 * i)));
            }
        }
        return out.toByteArray();
    }

    /**
     * Only fields declared on the class itself count, because inherited ones are not in
     * getDeclaredFields; setAccessible lets decode write private fields.
     */
    private static List<Field> layout(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Struct.class) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        if (fields.isEmpty()) {
            throw new IllegalArgumentException(type.getName() + " has no decoder and no @Struct fields");
        }
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(Struct.class).order()));
        return fields;
    }

    /**
     * length overrides the type's own width: a long with length 4 reads 4 bytes, sign-extended,
     * and an int with length 8 reads 8 bytes and keeps the low 32 bits in setNumber.
     */
    private static int width(Field field) {
        int length = field.getAnnotation(Struct.class).length();
        Class<?> type = field.getType();
        int natural = type == long.class ? 8 : type == int.class ? 4 : type == short.class ? 2
                : type == byte.class ? 1 : 0;
        if (natural == 0) {
            throw new IllegalArgumentException("unsupported @Struct field " + field);
        }
        int width = length == 0 ? natural : length;
        if (width != 1 && width != 2 && width != 4 && width != 8) {
            throw new IllegalArgumentException("bad @Struct length " + length + " on " + field);
        }
        return width;
    }

    /**
     * Rounds offset up to a multiple of width: align(5, 4) is 8, and align(8, 4) stays 8.
     */
    private static int align(int offset, int width) {
        return (offset + width - 1) / width * width;
    }

    private static void setNumber(Field field, Object record, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == long.class) {
            field.setLong(record, value);
        } else if (type == int.class) {
            field.setInt(record, (int) value);
        } else if (type == short.class) {
            field.setShort(record, (short) value);
        } else {
            field.setByte(record, (byte) value);
        }
    }

    /**
     * Needs a no-argument constructor, which may be private; if it is absent or throws, the
     * failure becomes an IllegalArgumentException.
     */
    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }
}
