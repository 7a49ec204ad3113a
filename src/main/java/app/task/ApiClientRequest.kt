package app.task

import app.api.ApiClient
import app.network.ApiRequest
import java.util.concurrent.atomic.AtomicReference

private val currentApiRequest = AtomicReference<ApiRequest?>()

/** The request the API client holds now; ResultHandler kind 6 replaces it. */
val ApiClient.currentRequest: AtomicReference<ApiRequest?>
    get() = currentApiRequest
