package app.analytics3

import com.google.gson.l_2

/**
 * Hands [gson] and [block] to [Analytics.postData].
 *
 * @param gson The data to post
 * @param block The callback passed on with the request
 */
suspend fun initSuspendLambda(gson: l_2, block: Function0<*>) {
    // block is wrapped in a ResultCallback before posting.
    Analytics.postData(gson, ResultCallback(0, block))
}
