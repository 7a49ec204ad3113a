package persistence

/** How a persistent store keeps its data. */
class PersistenceOptions(@JvmField val kind: Int)
