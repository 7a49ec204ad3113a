/*
 * Prepares the page's XHR hooks. Two typeof checks decide whether to register a JsBridge under
 * XHRInterface and whether to run the _originalXHR asset script. Each check suspends until the
 * page returns its result.
 */
package app.webview

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun WebView.injectXhr(agent: ScriptAssetLoader) {
    val webContext = context
    val xhrExchangeInterface = evaluateScript(ScriptInjector.buildTypeofCheck("XHRInterface"))

    if (xhrExchangeInterface.toBoolean()) {
        // The bridge is created once per agent and reused by later calls.
        if (agent.jsBridge == null) {
            agent.jsBridge = JsBridge(this)
        }
        addJavascriptInterface(agent.jsBridge!!, "XHRInterface")
    }

    val originalXHRFallback = evaluateScript(ScriptInjector.buildTypeofCheck("_originalXHR"))
    if (originalXHRFallback.toBoolean()) {
        val originalScrScript = ScriptAssetLoader.loadScript(agent, webContext, "_originalXHR")
        // A null script is skipped, and the function then ends without evaluating anything more.
        if (originalScrScript != null) {
            evaluateScript(originalScrScript)
        }
    }
}

/** Evaluates [script] in the page and suspends until its result arrives. */
private suspend fun WebView.evaluateScript(script: String): String? = suspendCoroutine { continuation ->
    try {
        evaluateJavascript(script, { continuation.resume(it) })
    } catch (e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }
}
