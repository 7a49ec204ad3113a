package app.download

/** Set while ShareLinkHandler offers a link, so a second link waits for it (PollRunner); cleared when its prompt closes. */
object NetworkUtils {
    @Volatile
    @JvmField
    var isRunning = false
}
