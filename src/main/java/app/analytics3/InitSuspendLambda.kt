package app.analytics3

import com.google.gson.JsonArray

/**
 * Hands [gson] and [block] to [Analytics.postData].
 *
 * @param gson The data to post
 * @param block The callback passed on with the request
 */
suspend fun initSuspendLambda(gson: JsonArray, block: () -> Unit) {
    // block is wrapped in a ResultCallback before posting.
    Analytics.postData(gson, ResultCallback(0, block))
}
