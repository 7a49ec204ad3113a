package bidutil

import admodel.AdInfo

/** Readies a reported waterfall for splitting. */
object LossReasonUtils {
    /** Keeps the first of the bids that share an ad id, so that each bid is loaded and notified once. */
    @JvmStatic
    fun normalize(bids: ArrayList<AdInfo>) {
        val seen = HashSet<String>()
        bids.removeAll { it.adId.isNotEmpty() && !seen.add(it.adId) }
    }
}
