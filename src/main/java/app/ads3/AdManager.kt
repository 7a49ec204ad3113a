package app.ads3

import com.google.firebase.messaging.r_2

/** The ad manager under the name the merged Dispatcher's listener role casts it to. */
typealias AdOwner = AdManager

/**
 * One placement's ad manager (R8 merged it; its listener roles name it AdManager and AdOwner): the
 * bids its sessions load go into the session pool under their unit, and a unit's failed loads are
 * counted until one starts.
 */
class AdManager(@JvmField val placementName: String, kind: Int) {
    /** Whether the manager loads and refreshes, and whether it has an ad loaded. */
    class Config {
        @JvmField var enabled = false
        @JvmField var refreshEnabled = false
        @JvmField var loaded = false

        var ready: Boolean
            get() = refreshEnabled
            set(value) {
                refreshEnabled = value
            }

        var showing: Boolean
            get() = loaded
            set(value) {
                loaded = value
            }
    }

    /** What the refresh tasks switch on. */
    class Controller {
        @JvmField var enabled = false

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }

    /** The manager's loaded sessions in the pool. */
    class Cache(@JvmField val pool: r_2) {
        fun put(unitId: String, bid: BidWrapper) = pool.c(unitId, bid.session)

        fun register(unitId: String, bid: BidWrapper) = put(unitId, bid)

        /** Drops the sessions that expired. */
        fun persist() = pool.b()

        fun refresh() = persist()

        fun contains(unitId: String?): Boolean = unitId != null && pool.k(unitId).isNotEmpty()

        fun remove(unitId: String?) {
            if (unitId != null) synchronized(pool.d) { pool.d.remove(unitId) }
        }
    }

    @JvmField val config = Config()
    @JvmField val controller = Controller()
    @JvmField val cache = Cache(r_2(kind))
    @JvmField val failCounts = HashMap<String, Int>()
    @JvmField val failTimes = HashMap<String, Long>()

    val unitId: String
        get() = placementName

    val tracker: Cache
        get() = cache

    fun isCached(unitId: String?): Boolean = cache.contains(unitId)

    fun isKnown(unitId: String?): Boolean = isCached(unitId)

    /** The unit's loaded sessions leave the pool. */
    fun releaseAd(unitId: String?) = cache.remove(unitId)
}
