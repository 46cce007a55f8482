/*
 * Exception holding a numeric code, default 0, that toString prints with its message.
 */
package com.zalveren.http

class HttpException(val code: Int = 0, val msg: String) : Exception(msg) {


    override fun toString(): String {
        return ("KidException " + code + "\n"
                + msg + "\n"
                + super.toString())
    }

}
