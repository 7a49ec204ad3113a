package androidx.datastore.preferences.protobuf

/**
 * The per-unit entry factory base (R8 merged it into this package): each unit id gets one entry,
 * built by the subclass's [b] on first use. [b], [cache] and [sessions] are the one map of entries.
 */
abstract class m_2(@JvmField val kind: Int) {
    @JvmField val b = HashMap<String, Any?>()
    @JvmField val cache = b
    @JvmField val sessions = b

    /** Builds the entry of a unit id. */
    abstract fun b(key: String): Any?

    /** The unit's entry, built on first use. */
    fun get(key: String): Any? = synchronized(b) { b.getOrPut(key) { b(key) } }
}
