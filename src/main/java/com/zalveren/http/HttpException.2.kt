package com.zalveren.http

class HttpException(val code: Int = 0, responseMessage: String) : Exception(responseMessage)
