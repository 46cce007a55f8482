/*
 * Shared result-code constants; the int OK (100) and the string OK_CODE are separate forms for
 * different responses.
 */
package com.tg.live.entity;

public class Code {
    public static final int PARAMERROR = 1;
    public static final int HTTPERROR = 4;
    public static final int OK = 100;
    public static final int ADD_PRAISE = 101;

    public static final int NO_UPDATE = 110;
    public static final String OK_CODE = "A00006";

    public static final int NODATA = 99;
}
