package app.ads3

import java.util.Collections

/**
 * TopOn's network (id 26): it starts with no token of its own, and keeps the ids of the ads it
 * has loaded (a second load of one fails as ERROR_LOAD_TWICE_ERROR) and the keys still loading.
 */
class BannerLoadTracker : SdkInitializer() {
    @JvmField val loadedIds: MutableSet<String> = Collections.synchronizedSet(HashSet())
    @JvmField val pendingKeys: MutableSet<String> = Collections.synchronizedSet(HashSet())
    /** The keys still loading, under the name the rewarded loader reads. */
    @JvmField val pendingLoads: MutableSet<String> = pendingKeys

    override fun getBidToken(): String? = null

    /** The TopOn stand-in needs no start of its own: it reports started at once. */
    override fun initialize(initListener: InitListener) {
        (initListener.initializer as SdkInitializer).onInitResult(true, "")
    }

    override fun buildWinUrl(price: Double, url: String): String = fill(url, price, "0")

    override fun buildLossUrl(url: String?, price: Double, reason: LossReason?): String {
        if (url == null) return ""
        // The same loss codes as the other networks: 102 for a higher bidder, 9 for INTERNAL, 2 otherwise.
        val code = if (reason == LossReason.LOST_TO_HIGHER_BIDDER) 102 else if (reason == LossReason.INTERNAL) 9 else 2
        return fill(url, price, code.toString())
    }

    override fun buildBillingUrl(price: Double, url: String): String = fill(url, price, "0")

    private fun fill(url: String, price: Double, loss: String): String =
        url.replace("\${AUCTION_PRICE}", price.toString())
            .replace("\${MIN_BID_TO_WIN}", price.toString())
            .replace("\${AUCTION_LOSS}", loss)
}
