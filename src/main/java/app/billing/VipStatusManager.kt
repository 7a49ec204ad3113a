package app.billing

/** The VIP status refresh's retries so far (the retry waits longer from the fourth on). */
object VipStatusManager {
    @JvmField
    var retryCount = 0
}
