/*
 * Reads page scripts from the app's assets by name and prefixes each with "javascript:" so it can
 * be loaded as a URL. Two scripts are decrypted with AesDecryptor, and the result is cached per
 * loader instance.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import app.billing.AesDecryptor

class ScriptAssetLoader(val webView: WebView?) {
    var isInjected: Boolean = false
    var isInjecting: Boolean = false
    var jsBridge: JsBridge? = null
    /**
     * Keys are script names; values are the full "javascript:"-prefixed text returned to callers.
     */
    val scriptCache: LinkedHashMap<String, String> = LinkedHashMap()

    companion object {
        fun loadScript(
            loader: ScriptAssetLoader,
            context: Context,
            name: String
        ): String? {
            var value: String? = loader.scriptCache.get(name)
            // An empty cached string counts as missing, so the asset is read again.
            if (value == null || value.length == 0) {
                val assets = context.resources.assets
                // VConsole gets ScriptSnippets.VCONSOLE_INIT appended after the library, and an
                // unknown name gives null. An asset that cannot be opened throws out of this
                // method.
                val string = when (name) {
                    "VConsole" ->
                        "javascript:" + assets.open("vconsole-3.15.1.min.js")
                            .bufferedReader().use { it.readText() } + ScriptSnippets.VCONSOLE_INIT

                    "jQuery" ->
                        "javascript:" + assets.open("jquery-3.7.1.min.js")
                            .bufferedReader().use { it.readText() }

                    // Encrypted scripts are decrypted before use
                    "_fetchMediaApi" ->
                        "javascript:" + AesDecryptor.decrypt(
                            assets.open("ds_sm").bufferedReader().use { it.readText() }
                        )

                    "_originalXHR" ->
                        "javascript:" + AesDecryptor.decrypt(
                            assets.open("ds_sx").bufferedReader().use { it.readText() }
                        )

                    else -> null
                }

                // Only found scripts are cached, so an unknown name is looked up again on every
                // call and returns null each time.
                if (string != null) {
                    loader.scriptCache[name] = string
                }
                value = string
            }

            return value
        }
    }

}
