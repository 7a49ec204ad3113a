package event

import app.ads.RequestParams

/** Handles a response event for the request it was made with. */
fun interface EventHandler {
    fun execute(params: RequestParams, event: ResponseEvent)
}
