package app.ads3

import app.billing.Prefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Bids won ahead of time, per ad type, highest price first; kept in pref "data7" across starts.
 * Writers lock [entries] and save the whole map after each change.
 */
object BidCacheStore {
    @JvmField
    val gson: Lazy<Gson> = lazy { Gson() }

    /** Ids that are not to be cached again. */
    @JvmField
    val blockedIds: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    @JvmField
    val entries: MutableMap<Int, List<CachedBid>> = load()

    private fun load(): MutableMap<Int, List<CachedBid>> {
        val saved = runCatching { Prefs.getString("data7", "") }.getOrNull()
        if (saved.isNullOrEmpty()) return HashMap()
        val type = object : TypeToken<HashMap<Int, List<CachedBid>>>() {}.type
        return runCatching { gson.value.fromJson<HashMap<Int, List<CachedBid>>>(saved, type) }.getOrNull() ?: HashMap()
    }

    /** Drops the expired bids of one ad type. */
    @JvmStatic
    fun purge(type: Int) {
        synchronized(entries) {
            val cached = entries[type] ?: return
            val now = System.currentTimeMillis()
            entries[type] = cached.filter { it.expiresAt > now }
        }
    }

    /** The lowest price still cached for the type, which a new bid has to beat; null with none cached. */
    @JvmStatic
    fun floorPrice(type: Int): Double? {
        purge(type)
        synchronized(entries) {
            return entries[type]?.minOfOrNull { it.price }
        }
    }
}

/** A won bid kept for later: its ad id, price, whether it is a native ad, and until when it holds. */
class CachedBid(
    private val id: String,
    @JvmField val price: Double,
    @JvmField val native: Boolean,
    @JvmField val expiresAt: Long
) {
    fun adId(): String = id

    fun isStandardCached(): Boolean = !native && expiresAt > System.currentTimeMillis()

    fun isNativeCached(): Boolean = native && expiresAt > System.currentTimeMillis()
}
