package com.time

object TimeUtil {
    /** The current time in epoch milliseconds. */
    @JvmStatic fun now(): Long = System.currentTimeMillis()

    /** The settings sheet showing now, if any; the link prompt closes it before it opens. */
    @JvmField
    var settingsFragment: androidx.fragment.app.DialogFragment? = null
}
