package analytics

/** Whether an ad session is under way (a full-screen ad is up); a display failure reports it. */
object AdSession {
    @JvmStatic
    var active = false
}
