/*
 * Loads text for a URL and hands it to the callback on the main dispatcher. Values that start with
 * http are fetched through HttpHelper and their body is passed on. Anything else is passed along
 * as it is.
 */
package app.billing

import app.settings.CallbackWrapper
import http.HttpHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlLoadCoroutine(
    val loaderCallback: CallbackWrapper,
    val url: String
) {
    suspend fun load() {
        if (url.startsWith("http") || url.startsWith("https")) {
            val response = HttpHelper.request(url)

            var str: String? = response.body as String?
            var len: Any? = (response.headers as Map<*, *>)["Content-Length"]

            // Every branch delivers the same body string, so the Content-Length header does not
            // change what the callback receives.
            if (len != null) {
                if ((len as Collection<*>).isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        loaderCallback.onLoaded(str)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        loaderCallback.onLoaded(str)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    loaderCallback.onLoaded(str)
                }
            }
        } else {
            // Not a web address: hand it over unchanged
            withContext(Dispatchers.Main) {
                loaderCallback.onLoaded(url)
            }
        }
    }
}
