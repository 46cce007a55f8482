package com.zalveren.struct;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Places a field in a little-endian binary record. Fields are laid out by ascending order; a
 * number is aligned to its own width, as a C compiler lays out a struct. length is the width in
 * bytes: for a String the fixed slot size (0 takes the rest of the payload), for a number a width
 * other than the type's own (0 keeps the type's width).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Struct {
    /**
     * Only the relative order counts; give each field a distinct order so the layout is fixed.
     */
    int order();

    /**
     * A number's width must come out as 1, 2, 4 or 8; anything else is rejected when the record is
     * read.
     */
    int length() default 0;
}
