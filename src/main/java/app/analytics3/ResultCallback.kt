/*
 * Function object chosen by kind: kind 0 reads the argument as an ApiResult, clears
 * Analytics.uploading on both branches and calls the callback only for codes below 300; other
 * kinds call the callback, which must be non-null.
 */
package app.analytics3

import app.network.ApiResult

class ResultCallback(
    private val kind: Int,
    private val callback: (() -> Unit)?
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        return when (kind) {
            0 -> {
                val onComplete = callback
                val result = o as ApiResult
                // codes of 300 and above count as a failed upload
                if (result.code >= 300) {
                    Analytics.uploading = false
                } else {
                    Analytics.uploading = false
                    onComplete?.invoke()
                }
                Unit
            }
            else -> callback!!.invoke()
        }
    }
}
