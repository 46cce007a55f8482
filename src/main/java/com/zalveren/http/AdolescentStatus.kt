package com.zalveren.http

/**
 * statusCode and timeCode can only be set through the four-argument constructor.
 */
class AdolescentStatus(val lockStatus: Int, val timeLock: Int) {
    var statusCode = 0
        private set
    var timeCode = 0
        private set

    constructor(statusCode: Int, timeCode: Int, lockStatus: Int, timeLock: Int) : this(lockStatus, timeLock) {
        this.statusCode = statusCode
        this.timeCode = timeCode
    }

    /**
     * Compares only lockStatus and timeLock; two instances differing only in statusCode or
     * timeCode are equal, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdolescentStatus) return false
        val status = other
        if (lockStatus != status.lockStatus) return false
        return if (timeLock != status.timeLock) false else true
    }

    override fun hashCode(): Int {
        var result = lockStatus
        result = 31 * result + timeLock
        return result
    }

    override fun toString(): String {
        return "KidAdolescentStatus(lockStatus=$lockStatus, timeLock=$timeLock)"
    }

}
