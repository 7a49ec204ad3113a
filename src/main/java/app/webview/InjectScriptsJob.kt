/*
 * Injects four scripts into a web view. The XHR hook and the media API script start on new
 * main-scope coroutines without being awaited, so they may finish after this returns.
 */
package app.webview

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun injectScriptsJob(
    webView: WebView,
    pageUrl: String,
    loader: ScriptAssetLoader
) {
    MainScope().launch {
        webView.injectXhr(loader)
    }
    MainScope().launch {
        fetchMediaApi(webView, loader)
    }
    // jQuery and then VConsole run in that order, each on the main thread, and this call suspends
    // until both are done.
    withContext(Dispatchers.Main) {
        injectJQuery(webView, loader)
    }
    withContext(Dispatchers.Main) {
        webView.injectVConsole(loader)
    }
}
