package com.time

object TimeUtil {
    /** The current time in epoch milliseconds. */
    @JvmStatic fun now(): Long = System.currentTimeMillis()
}
