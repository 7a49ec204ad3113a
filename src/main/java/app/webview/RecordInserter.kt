/*
 * Writes a mode-1 icon record linking a URL to the page reference, then hands the history entry to
 * the client's recorder.
 */
package app.webview

import app.adapters.WebHistory
import app.adapters.ViewConfig
import com.peldevo.web.smart.browser.db.BrowserDB
import kotlin.jvm.internal.Ref.ObjectRef

// Inserts the icon record for a visited page and records it in the history.
@JvmName("insertRecord")
internal suspend fun insertRecord(
    co: ObjectRef<Any?>,
    uri: ObjectRef<Any?>,
    url: String,
    clientRef: BrowserChromeClient
) {
    val cfg0 = co.element as WebHistory
    // An entry whose region is already set keeps its query and region unchanged.
    if (cfg0.region.length == 0) {
        cfg0.query = uri.element.toString()
        cfg0.region= url
    }
    val cfg = ViewConfig().apply {
        label = url
        mode = 1
        tag = (uri.element as String?) ?: ""
    }
    BrowserDB.getInstance().iconDao().put(cfg)
    BrowserChromeClient.recordHistory(clientRef, cfg0)
}
