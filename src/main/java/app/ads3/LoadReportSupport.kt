package app.ads3

import ads.BaseBidder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Ad units' bidders under the names the load-report steps give them (banner, slot and native units). */
typealias BannerHolder = BaseBidder
typealias AdSlotHolder = BaseBidder
typealias NativeHolder = BaseBidder

/** Kind 3: the native unit's fetch, run as a task its caller may cancel. */
@Suppress("UNUSED_PARAMETER")
fun CallbackTask(holder: BaseBidder, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    holder.fetchAd()
}
