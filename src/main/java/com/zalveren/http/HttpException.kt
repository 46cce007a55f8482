package com.zalveren.http

class HttpException(private val code: Int, val msg: String) : Exception() {


    /**
     * Joins code, message and the base exception text on separate lines.
     */
    override fun toString(): String {
        return ("KidException " + code + "\n"
                + msg + "\n"
                + super.toString())
    }

}
