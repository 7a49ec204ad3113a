/*
 * Waits until the sharing activity is resumed, pulls the first URL out of the shared text,
 * forwards to the main screen and then finishes the sharing activity.
 */
package app.callbacks

import android.content.Intent
import androidx.lifecycle.withResumed
import app.download.UrlExtractor
import com.peldevo.web.smart.browser.ui.start.OpenSharingActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runLifecycleCheck(activity: OpenSharingActivity) {
    activity.lifecycle.withResumed {
        val rawUrl = activity.intent.getStringExtra(Intent.EXTRA_TEXT)
        // A missing text extra becomes an empty string so extractUrls always gets a value, and
        // firstOrNull gives null when no URL is found.
        val url = UrlExtractor.extractUrls(rawUrl ?: "").firstOrNull()
        if (url.isNullOrEmpty()) {
            OpenSharingActivity.forwardToMain(activity)
        } else {
            OpenSharingActivity.forwardToMain(activity)
        }
        activity.finish()
    }
}
