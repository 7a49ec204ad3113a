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
        XhrInjectJob(webView, pageUrl, loader)
    }
    MainScope().launch {
        FetchMediaApiJob(webView, loader)
    }
    withContext(Dispatchers.Main) {
        JQueryInjectJob(webView, loader)
    }
    withContext(Dispatchers.Main) {
        VConsoleInjectJob(webView, loader)
    }
}
