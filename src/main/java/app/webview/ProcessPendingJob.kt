/*
 * Runs VideoSniffer.processPending as a CoroutineScript job.
 */
package app.webview

class ProcessPendingCoroutine() : CoroutineScript() {
    override suspend fun run() {
        VideoSniffer.processPending()
    }
}
