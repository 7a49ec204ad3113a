/*
 * Parses cached follow-up data for a TikTok page event. After a one-second wait for a complete
 * event, each cached pushState or interactive resource is given to TikTokParser on its own
 * coroutine.
 */
package app.webview

import app.billing.ScreenUtils
import app.sites.PageLocation
import app.sites.TikTokParser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun delayedPageEventJob(
    event: String,
    pageData: Map<String, String>,
    location: PageLocation,
) {
    // Only a complete event waits, so resources the page caches in that second are still seen; a
    // pushState event parses at once.
    if (event == "complete") {
        delay(1000)
    }

    val eventArray = arrayOf("pushState", "interactive")

    // The indexes 0..1 cover both entries of eventArray; a missing entry is skipped.
    for (i in 0..1) {
        val followUp = pageData[eventArray[i]]
        if (followUp != null) {
            ScreenUtils.scope.launch {
                TikTokParser.parsePageData(location, followUp)
            }
        }
    }
}
