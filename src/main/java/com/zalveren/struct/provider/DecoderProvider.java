package com.zalveren.struct.provider;

/**
 * Supplies hand-written decoders; StructCodec asks it before falling back to the @Struct layout.
 */
public interface DecoderProvider {

    /**
     * Returns the entry that decodes type, or null when the type has none.
     */
    DecoderEntry findEntry(Class<?> type);
}
