package app.download

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/** The launch block of a download that a page offers: prepareDownloadJob for url (pageUrl, content length). */
fun DownloadOptionsJob(url: String, activity: AppCompatActivity, pageUrl: String, contentLength: Long): suspend CoroutineScope.() -> Unit =
    { prepareDownloadJob(url, activity, pageUrl, contentLength) }
