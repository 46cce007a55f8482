package com.zalveren.http

/**
 * sysSwitch and timeInterval can only be set through the four-argument constructor.
 */
class AdolescentStatus(val lockStatus: Int, val timeLock: Int) {
    var sysSwitch = 0
        private set
    var timeInterval = 0
        private set

    constructor(sysSwitch: Int, timeInterval: Int, lockStatus: Int, timeLock: Int) : this(lockStatus, timeLock) {
        this.sysSwitch = sysSwitch
        this.timeInterval = timeInterval
    }

    /**
     * Compares only lockStatus and timeLock; two instances differing only in sysSwitch or
     * timeInterval are equal, matching hashCode.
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
