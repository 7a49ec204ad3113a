package ads

/** One step of a mediation chain: the key (or list index) of the value it takes next. */
class TransformStep(@JvmField val key: String)
