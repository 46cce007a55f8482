/*
 * Raised when a successful envelope's data is null; as a NoDataException it is caught along with
 * it.
 */
package com.tg.live.net.exceptions;

/**
 * 接收到的数据为null
 *
 */
public class NullDataException extends NoDataException{
    public NullDataException() {
        super();
    }

    public NullDataException(String code, String message) {
        super(code, message);
    }
}
