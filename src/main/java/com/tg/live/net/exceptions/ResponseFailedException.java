/*
 * Raised by extractData when the envelope is not successful, carrying the server code and message.
 */
package com.tg.live.net.exceptions;

/**
 * 接口返回失败
 *
 */
public class ResponseFailedException extends ApiException {
    public ResponseFailedException() {
        super();
    }

    public ResponseFailedException(String code, String message) {
        super(code, message);
    }

}
