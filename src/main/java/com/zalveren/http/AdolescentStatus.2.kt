package com.zalveren.http

class AdolescentStatus(
    val sysSwitch: Int,
    val timeInterval: Int,
    val lockStatus: Int,
    val timeLock: Int,
)
