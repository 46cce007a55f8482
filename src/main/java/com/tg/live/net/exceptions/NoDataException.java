/*
 * Raised by extractData when the envelope reports that it holds no data.
 */
package com.tg.live.net.exceptions;

/**
 * 没有数据
 *
 */
public class NoDataException extends ApiException {
    public NoDataException() {
        super();
    }

    public NoDataException(String code, String message) {
        super(code, message);
    }

}
