package com.google.firebase.messaging

import app.ads3.AdMeasurementSession
import app.ads3.BidWrapper

/**
 * The ad session pool (R8 merged it into this package): the loaded sessions of each ad unit, in
 * load order. A shown session leaves the pool. Pools of one kind share their units' lists, so the
 * holders and factories that name the pool under different fields (LockHolder) see the same units.
 */
class r_2(@JvmField val kind: Int) {
    /** The loaded sessions by unit id; callers lock the pool, then this map. */
    @JvmField val d: HashMap<String, MutableList<AdMeasurementSession>> = synchronized(maps) { maps.getOrPut(kind) { HashMap() } }

    /** The unit's loaded sessions (a copy). */
    fun k(unitId: String): List<AdMeasurementSession> = synchronized(d) { d[unitId]?.toList() ?: emptyList() }

    /** Adds a loaded session to the unit's list. */
    fun c(unitId: String, session: AdMeasurementSession) {
        synchronized(d) { d.getOrPut(unitId) { ArrayList() }.add(session) }
    }

    /** Drops the expired sessions of every unit. */
    fun b() {
        synchronized(d) { for (list in d.values) list.removeAll { it.isExpired() } }
    }

    /** A session taken for a show leaves the pool. */
    fun e(session: AdMeasurementSession) {
        synchronized(d) { for (list in d.values) list.remove(session) }
    }

    /** No session was ready for the unit's show: nothing leaves the pool. */
    fun d(unitId: String, listener: Any?) {}

    /** The first unexpired session of the unit from network [networkType]. */
    fun g(networkType: Int, unitId: String): AdMeasurementSession? =
        k(unitId).firstOrNull { it.adData.networkType == networkType && !it.isExpired() }

    /** The first unexpired session of the unit. */
    fun i(unitId: String): AdMeasurementSession? = k(unitId).firstOrNull { !it.isExpired() }

    /** Takes the unit's sessions that [predicate] picks out of the pool and returns them, or null if none. */
    fun a(unitId: String, predicate: (AdMeasurementSession) -> Boolean): List<BidWrapper>? = synchronized(d) {
        val list = d[unitId] ?: return null
        val taken = list.filter(predicate)
        list.removeAll(taken)
        taken.map { BidWrapper(it, it.adData) }.ifEmpty { null }
    }

    companion object {
        private val maps = HashMap<Int, HashMap<String, MutableList<AdMeasurementSession>>>()
    }
}
