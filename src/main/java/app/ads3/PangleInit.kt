package app.ads3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The Pangle bidder as the SDK start (initPangle) calls it: it keeps the app icon it starts with. */
typealias PangleInitializer = PangleBidder

/** Starts the Pangle SDK for [bidder] off the main thread and reports to [listener]. */
class PangleInitLambda(
    private val listener: InitCallback,
    private val bidder: PangleBidder,
    completion: Continuation<Any?>?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initPangle(listener, bidder)
    }
}
