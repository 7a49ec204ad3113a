package app.webview

import android.webkit.WebView
import app.analytics3.UrlRecord
import app.billing.ScreenUtils
import app.core.AdUtils
import app.download.MediaTypeUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Runs a page script in the web view; kind 22: the script reads the title of the Dailymotion list
 * entry of contentUrl, and the video is then recorded for the page under that title.
 */
class ScriptRunnable(
    private val view: WebView,
    private val script: String,
    private val contentUrl: String,
    private val pageUrl: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        view.evaluateJavascript(script) { result ->
            val title = if (result == null || result == "null") null else Gson().fromJson(result, String::class.java)
            ScreenUtils.scope.launch {
                val record = SniffRule.Dailymotion.buildMediaRecord(contentUrl, pageUrl, HashMap()) ?: return@launch
                val tag = record.tag ?: return@launch
                VideoSniffer.resolveFileName(record, title ?: record.fileName)
                if (MediaTypeUtils.cacheVideoInfo(record, tag, pageUrl)) {
                    AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
                }
            }
        }
    }
}
