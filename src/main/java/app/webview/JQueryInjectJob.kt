/*
 * Injects the bundled jQuery script into a WebView page when a check script built by
 * ScriptInjector.buildTypeofCheck reports true. It awaits each evaluateJavascript callback through
 * suspendCoroutine.
 */
package app.webview

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun injectJQuery(wv: WebView, injector: ScriptAssetLoader) {
    val check = suspendCoroutine<String> { cont ->
        try {
            wv.evaluateJavascript(ScriptInjector.buildTypeofCheck("jQuery"), { cont.resume(it) })
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
    // injector.isInjecting keeps a second call from starting while an earlier one is suspended
    // waiting on the page. It is raised before loading and lowered after evaluation, including
    // when loadScript returns null.
    if (check.toBoolean() && !injector.isInjecting) {
        injector.isInjecting = true
        val js = ScriptAssetLoader.loadScript(injector, wv.context, "jQuery")
        if (js != null) {
            suspendCoroutine<String> { cont ->
                try {
                    wv.evaluateJavascript(js, { cont.resume(it) })
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                }
            }
        }
        injector.isInjecting = false
    }
}
