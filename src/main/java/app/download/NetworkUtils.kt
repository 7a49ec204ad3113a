package app.download

/** Set while ShareLinkHandler opens a shared link, so a second link waits for it (PollRunner). */
object NetworkUtils {
    @Volatile
    @JvmField
    var isRunning = false
}
