/*
 * Injects the bundled _fetchMediaApi script into a WebView page only when a check script built by
 * ScriptInjector.buildTypeofCheck reports true. Each evaluateJavascript callback is bridged into a
 * suspension, so the function returns only after the page has run both scripts.
 */
package app.webview

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun fetchMediaApi(wv: WebView, injector: ScriptAssetLoader) {
    val ctx = wv.context
    val check = suspendCoroutine<String> { cont ->
        try {
            wv.evaluateJavascript(ScriptInjector.buildTypeofCheck("_fetchMediaApi"), { cont.resume(it) })
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
    // String.toBoolean is true only for "true", ignoring case, so any other result, including
    // "null", skips the injection.
    if (check.toBoolean()) {
        val js = ScriptAssetLoader.loadScript(injector, ctx, "_fetchMediaApi")
        if (js != null) {
            suspendCoroutine<String> { cont ->
                try {
                    wv.evaluateJavascript(js, { cont.resume(it) })
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                }
            }
        }
    }
}
