/*
 * Base IOException for envelope errors, carrying the server code as a string beside the message so
 * converters can throw it from IOException-declaring parse methods.
 */
package com.tg.live.net.exceptions;

import java.io.IOException;

/**
 * 接口判断出错
 *
 */
public class ApiException extends IOException {
    private String code;

    public ApiException(){
        super();
    }

    public ApiException(String message) {
       this("",message);
    }

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String getMessage() {
        if(this.code == null){
            return super.getMessage();
        }
        return super.getMessage();
    }

    /**
     * Returns the code, not the message: empty for the message-only constructor, null for the
     * no-arg one.
     */
    @Override
    public String getLocalizedMessage() {
        return code;
    }
}
