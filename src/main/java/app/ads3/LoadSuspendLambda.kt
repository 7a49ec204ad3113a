package app.ads3

import app.adapters.NativeHandlerHolder
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The Mintegral native load of NativeAdAdapter2: the unit gets its handlers, built for the unit as
 * the Mintegral rewarded adapter builds its own, the bidding one when a bid payload ("XJXTZXT7")
 * came, and that handler loads.
 */
class LoadSuspendLambda(
    private val options: HashMap<*, *>,
    private val placementId: String,
    private val adapter: NativeAdAdapter2,
    completion: Continuation<*>?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val handlers = NativeHandlerHolder()
        adapter.nativeHandlers = handlers
        val rawBid = options["XJXTZXT7"]?.toString() ?: ""
        if (rawBid.isNotBlank()) {
            val handler = MBBidNativeHandler(AppContextHolder.getContext(), "", placementId)
            handlers.bidNativeHandler = handler
            handler.bidLoad(rawBid)
        } else {
            val handler = MBNativeHandler(AppContextHolder.getContext(), "", placementId)
            handlers.nativeHandler = handler
            handler.load()
        }
    }
}
