package app.webview

import android.webkit.WebView
import kotlin.coroutines.resume
import app.billing.Prefs
import kotlin.coroutines.suspendCoroutine

/**
 * Injects the VConsole script into the page when it is enabled in the preferences.
 */
suspend fun WebView.injectVConsole(agent: ScriptAssetLoader) {
    if (!Prefs.getBoolean("kmgEPdttcZ", false)) return

    val checkVConsoleAvailable = evaluateScript(ScriptInjector.buildTypeofCheck("vConsole"))

    // String?.toBoolean() is true only for "true" in any case, so a null or any other result stops
    // here. agent.isInjected blocks a second injection while this one is suspended.
    if (!checkVConsoleAvailable.toBoolean() || agent.isInjected) return

    agent.isInjected = true

    val vConsoleJs = ScriptAssetLoader.loadScript(agent, context, "VConsole")
    if (vConsoleJs != null) {
        evaluateScript(vConsoleJs)
    }

    agent.isInjected = false
}

/** Evaluates [script] in the page and suspends until its result arrives. */
private suspend fun WebView.evaluateScript(script: String): String? = suspendCoroutine { continuation ->
    try {
        // Resuming with the failure passes the exception to the caller instead of leaving it
        // suspended.
        evaluateJavascript(script, { continuation.resume(it) })
    } catch (e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }
}
